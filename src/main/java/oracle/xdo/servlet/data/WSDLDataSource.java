/*
 * Holds the settings of a web-service data source and checks that the service can be reached. Most
 * string setters ignore null or empty input, so once a field is set it keeps its value. The JDBC,
 * OLAP and naming hooks inherited from AbstractDataSource return null or do nothing, because this
 * source has no database connection. testConnection copies the stored fields into a
 * WSDLConnection, adds the header tokens, the proxy choice and the client certificates, then
 * passes it to WSUtil.testConnection. When isOACEnabled is false, it reports success without
 * contacting the service.
 */
package oracle.xdo.servlet.data;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.webservice.WSDLConnection;
import oracle.xdo.dataengine.datasource.webservice.WSUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.dataengine.DEConnection;

public class WSDLDataSource extends AbstractDataSource {
    protected String m_name;
    protected String m_newName; // Used for rename function
    protected String m_protocol;
    protected String m_server;
    protected String m_port;
    protected String m_endPointUrl;
    protected String m_username;
    protected String m_password;
    protected String m_complexType;
    protected String m_WSSecurity;
    protected String m_timeOut;
    /**
     * Only ever "true" or "false": setWsdlProtected turns any other input, null included, into
     * "false".
     */
    protected String m_wsdl_protected = "false";
    /**
     * Starts as "OWSM_SECURITY", and setAuthType ignores null, so getAuthType never returns null;
     * an empty string is still accepted.
     */
    protected String m_authType = "OWSM_SECURITY";
    protected String m_sslCertificateName = null;//Ssl certificate's unique name if ssl is used for authentication
    /**
     * Every entry is a two-element array, because addHeaderToken refuses any other length.
     * getHeaderTokens returns this list itself, so a caller that changes the returned list changes
     * this source.
     */
    protected List<String[]> m_headerToken = new ArrayList<String[]>();   // default empty list instead of null;
    protected boolean m_useSystemProxy = false;
    protected String m_owsm_policyName;
    
    /**
     * Returns the data source name.
     * @return The data source name
     */
    @Override
    public String getName() {
        return m_name;
    }

    /**
     * Sets the name of the datasource
     * @param name data source name
     */
    @Override
    public void setName(String name) {
        // Null or empty input is ignored rather than clearing the field, so this setter cannot
        // reset the name to empty; the setters below follow the same rule unless noted.
        if (name != null && name.length() > 0) {
            m_name = name;
        }
    }
    
    /**
     * Returns the new datasource name.
     * @return The new data source name
     */
    @Override
    public String getNewName() {
        return m_newName;
    }

    /**
     * Sets the new name for renaming the datasource
     * @param name new data source name
     */
    @Override
    public void setNewName(String name) {
        if (name != null && name.length() > 0) {
            m_newName = name;
        }
    }
    
    /**
     * Gets JDBC connection. Not Implemented. It shall not be called.
     * @return null
     */
    @Override
    public Connection getConnection() throws DataException {
        return null;
    }
    
    @Override
    public Object getOlapConnection() throws DataException {
	// OLAP is not supported: callers get null, and closeOlapConnection accepts any object without
	// acting on it.
	return null;
    }
    
    @Override
    public void closeOlapConnection(Object conn){
    }

    /**
     * Releases JDBC connection. Not Implemented. It shall not be called.
     * @param conn
     */
    @Override
    public void releaseConnection(Connection conn) {
    }

    /**
     * Returns the initial context. Not Implemented.
     * @return null
     */
    @Override
    public InitialContext getInitialContext() throws NamingException {
        return (InitialContext)null;
    }

    /**
     * Closes the initial context.
     * @param context The context to close
     */
    @Override
    public void closeContext(InitialContext context) throws NamingException {
        // do nothing
    }

    /**
     * Returns datasource type.
     */
    @Override
    public String getType() {
        return "wsdl";
    }

    /**
     * Returns the protocol used in the web service
     * @return The protocol
     */
    public String getProtocol() {
        return m_protocol;
    }

    /**
     * Sets the protocol of the web service
     * @param protocol web service protocol
     */
    public void setProtocol(String protocol) {
        if (protocol != null && protocol.length() > 0) {
            m_protocol = protocol;
        }
    }

    /**
     * Returns host information for the web service
     * @return The host string
     */
    public String getServer() {
        return m_server;
    }

    /**
     * Sets the host information of the web service
     * @param server web service host information string
     */
    public void setServer(String server) {
        if (server != null && server.length() > 0) {
            m_server = server;
        }
    }

    /**
     * Returns the port information for the web service
     * @return The port information string
     */
    public String getPort() {
        return m_port;
    }

    /**
     * Sets the port information of the web service
     * @param port web service port information string
     */
    public void setPort(String port) {
        if (port != null && port.length() > 0) {
            m_port = port;
        }
    }

    /**
     * Returns the end point url of the web service
     * @return The url string
     */
    public String getEndPointUrl() {
        return m_endPointUrl;
    }

    /**
     * Sets the end point url of the web service
     * @param url web service url string
     */
    public void setEndPointUrl(String url) {
        if (url != null && url.length() > 0) {
            m_endPointUrl = url;
        }
    }
    
    /**
     * Returns password to access the data source.
     * @return The password
     */
    public String getPassword() {
        return m_password;
    }

    /**
     * Sets password that is required to connect to the data source.
     * @param password The password
     */
    public void setPassword(String password) {
        // A blank password submitted in an edit leaves the stored password unchanged.
        if (password != null && password.length() > 0) {
            m_password = password;
        }
    }

    /**
     * Returns user name to access the data source.
     * @return The user name
     */
    public String getUsername() {
        return m_username;
    }

    /**
     * Sets user name that is required to connect to the datasource.
     * @param username The user name
     */
    public void setUsername(String username) {
        if (username != null && username.length() > 0) {
            m_username = username;
        }
    }

    /**
     * Returns the complex type setting
     * @return The complex type setting
     */
    public String getComplexType() {
        return m_complexType;
    }

    /**
     * Sets the complex type setting
     * @param isComplex The complex type setting
     */    
    public void setComplexType(String isComplex) {
        // Unlike the other setters, this one stores null or empty values exactly as given.
        m_complexType = isComplex;
    }
    
    /**
     * Returns the web service security mode
     * @return The security mode
     */
    public String getWSSecurity() {
        return m_WSSecurity;
    }
    
    /**
     * Sets the web service security mode
     * @param wsSecurity The security mode
     */
    public void setWSSecurity(String wsSecurity) {
        if (wsSecurity != null && wsSecurity.length() > 0) {
            m_WSSecurity = wsSecurity;
        }
    }
    
    /**
     * Returns web service timeout
     * @return The value in miliseconds
     */
    public String getTimeOut() {
        return m_timeOut;
    }
    
    /**
     * Sets web service timeout
     * @param timeout The value in miliseconds
     */
    public void setTimeOut(String timeout) {
        if (timeout != null && timeout.length() > 0) {
            m_timeOut = timeout;
        }
    }
    
    public String getWsdlProtected() {
        return m_wsdl_protected;
    }
    
    public void setWsdlProtected(String wsdl_protected) {
        // The comparison ignores case, so "TRUE" and "True" are both stored as "true".
        if (wsdl_protected != null && wsdl_protected.equalsIgnoreCase("true"))
            m_wsdl_protected = "true";
        else
            m_wsdl_protected = "false";
    }
    
    /**
     * Returns web service endpoint address
     * @return The endpoint address
     */
    public String getWSDLUrl() {
        String host = "";
        if (Integer.parseInt(m_port) > 0) {
            host = m_protocol + "://" + m_server + ":" + m_port + "/" + m_endPointUrl;
        }
        else {
            host = m_protocol + "://" + m_server + "/" + m_endPointUrl;
        }
        return host;
    }
    
    @Override
    protected Connection getConnectionInternally() throws DataException {
        return null;
    }

    public String getAuthType() {
        return m_authType;
    }

    public void setAuthType(String m_authType) {
        if (m_authType != null)
        this.m_authType = m_authType;
    }

    public String getM_sslCertificateName() {
        return m_sslCertificateName;
    }

    /**
     * Null or empty means no client certificate; testConnection checks for both before handing the
     * name to WSUtil.
     */
    public void setM_sslCertificateName(String m_sslCertificateName) {
        this.m_sslCertificateName = m_sslCertificateName;
    }

    public List<String[]> getHeaderTokens() {
        return m_headerToken;
    }

    public void addHeaderToken(String[] token) {
        // A null token, or one whose length is not two, is dropped without notice.
        if (token != null && token.length == 2)
            this.m_headerToken.add(token);
    }
  
  public static boolean isOACEnabled()
    {
        String enableOacWSFlag =
            MemoryGuard.getMemoryGuard().getRuntimeProperty("ENABLE_OAC_WS");
        // True when GlobalContext.isCssEnabled() or GlobalContext.isOASEnv() returns true, or when
        // the runtime property ENABLE_OAC_WS equals "true" exactly. The property check is
        // case-sensitive, so "TRUE" does not count.
        return GlobalContext.isCssEnabled() ||
            GlobalContext.isOASEnv() ||
            ((enableOacWSFlag != null) && (enableOacWSFlag.equals("true"))) ;
    
    }
    
    /**
     * Validate whether the connection is a valid WSDL service
     * @throws XDOException The exception to be raised when connection failed
     */
    public boolean testConnection() throws XDOException {
        WSDLConnection conn = null;
        try                        
        {
            // When the flag is off no call is made and the result is true, so a true result does
            // not prove the service answered.
            if (isOACEnabled())
            {
                // The stored fields are passed by position, from protocol first to auth type last;
                // m_owsm_policyName and m_sslCertificateName are not part of this call.
                conn = new WSDLConnection(this.getProtocol(), this.getServer(), getPort(), getEndPointUrl(), 
                                      getUsername(), getPassword(), getComplexType(), getWSSecurity(), getTimeOut(), this.getWsdlProtected(),this.getAuthType());
                // The header tokens, the proxy choice, the certificates and the OAC flag are all
                // applied before WSUtil.testConnection runs, so the test uses them.
                conn.setM_headerToken(this.getHeaderTokens());
                conn.setM_useSystemProxy(isM_useSystemProxy());
                if (getM_sslCertificateName() != null && !getM_sslCertificateName().isEmpty())
                {
                    // Passes the certificate name together with the connection's certificate
                    // object to WSUtil.
                    WSUtil.setClientCertificates(getM_sslCertificateName(), conn.getM_certificates());
                }
                conn.setOacWS(isOACEnabled());

                // The current session user from DEConnection goes along with the connection. The
                // result is WSUtil's verdict.
                return WSUtil.testConnection(conn ,DEConnection.getSessionUser());
            }
            else {
                return true;
            }
        }
        catch (Exception e) {
            // Every failure, checked or unchecked, becomes an XDOException, so a thrown error
            // stays distinct from a plain false result.
            throw new XDOException(e);
        }
    }

  public boolean isM_useSystemProxy() {
    return m_useSystemProxy;
  }

  public void setM_useSystemProxy(boolean m_useSystemProxy) {
    this.m_useSystemProxy = m_useSystemProxy;
  }

  public String getM_owsm_policyName() {
    return m_owsm_policyName;
  }

  public void setM_owsm_policyName(String m_owsm_policyName) {
    this.m_owsm_policyName = m_owsm_policyName;
  }

}
