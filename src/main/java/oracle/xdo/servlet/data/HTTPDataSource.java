/*
 * Holds the settings of an HTTP data source (protocol, server, port, credentials, realm, timeout,
 * client certificate name, header tokens, proxy flag and policy name) and can test them by opening
 * an HTTPConnection. The JDBC, OLAP and JNDI methods it must provide return null or do nothing, so
 * callers get no connection of those kinds from it. testConnection only contacts the server when
 * isOACEnabled is true.
 */
package oracle.xdo.servlet.data;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.http.HTTPConnection;
import oracle.xdo.dataengine.datasource.http.HTTPUtil;
import oracle.xdo.dataengine.datasource.webservice.WSUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.dataengine.DEConnection;

public class HTTPDataSource extends AbstractDataSource {

    protected String m_name;
    protected String m_newName;
    
    protected String m_protocol; // http or https
    protected String m_server; //server
    protected String m_port; //port
    protected String m_username;
    protected String m_password;
    protected String m_realm;
    /**
     * Timeout in minutes, kept as a string and handed unparsed to HTTPConnection; defaults to 10.
     */
    protected String m_timeoutInMin="10";
    protected String m_sslCertificateName=null;
    /**
     * Each entry is a two-element array; addHeaderToken drops anything else.
     */
    protected List<String[]> m_headerToken = new ArrayList<String[]> ();
    protected boolean m_useSystemProxy=false;
    protected String m_owsm_policyName;
  
    
    public String getName() {
        return m_name;
    }

    /**
     * Null or empty values are ignored, so a value once set cannot be cleared; the protocol,
     * server, port, password, username, realm and new-name setters follow the same rule, while the
     * timeout, certificate and policy setters store whatever they are given.
     */
    public void setName(String name) {
        if (name != null && name.length() > 0)
            m_name = name;
    }

    public String getNewName() {
        return m_newName;
    }

    public void setNewName(String name) {
        if (name != null && name.length() > 0)
            this.m_newName = name;
    }

    /**
     * An HTTP source has no JDBC connection; the OLAP, release and context methods below are
     * likewise empty.
     */
    public Connection getConnection() throws DataException {
        return null;
    }
    
    public Object getOlapConnection() throws DataException {
        return null;
    }
    
    public void closeOlapConnection(Object oconn) {
    }
    
    public void releaseConnection(Connection conn) {
    }
    
    public InitialContext getInitialContext() throws NamingException {
        return null;
    }
    
    public void closeContext(InitialContext ctx) throws NamingException {      
    }
    
    public String getType() {
        return "http";
    }
   
    public String getProtocol() {
        return m_protocol;
    }
    
    public void setProtocol(String protocol) {
        if (protocol != null && protocol.length() > 0)
            m_protocol = protocol;
    }
    
    public String getServer() {
        return m_server;
    }
    
    public void setServer(String server) {
        if (server != null && server.length() > 0)
            m_server = server;
    }
    public String getPort() {
        return m_port;
    }
    
    public void setPort(String port) {
        if (port != null && port.length() > 0)
            m_port = port;
    }
    
    public String getPassword() {
        return m_password;
    }
    
    public void setPassword(String password) {
        if (password != null && password.length() > 0)
            m_password = password;
    }
    
    public String getUsername() {
        return m_username;
    }
    
    public void setUsername(String username) {
        if (username != null && username.length() > 0)
            m_username = username;
    }
    
    public String getRealm() {
        return m_realm;
    }
    
    public void setRealm(String realm) {
        if (realm != null && realm.length() > 0)
            m_realm = realm;
    }

    protected Connection getConnectionInternally() throws DataException {
        return null;
    }

    public String getTimeoutInMinutes() {
        return m_timeoutInMin;
    }

    public void setTimeoutInMinutes(String m_timeout) {
        this.m_timeoutInMin = m_timeout;
    }
    public String getM_sslCertificateName() {
        return m_sslCertificateName;
    }

    public void setM_sslCertificateName(String name) {
        m_sslCertificateName = name;
    }
    
    /**
     * Returns the field itself, not a copy, so changes the caller makes show up in later tests.
     */
    public List<String[]> getHeaderTokens()
    {
      return m_headerToken;
    }
    public void addHeaderToken(String[] token) 
    {
        // Null arrays and arrays not exactly two elements long are silently dropped; e.g. a
        // three-element array is ignored.
        if ( token != null && token.length ==2)
            m_headerToken.add(token);
    }

    public static boolean isOACEnabled() {

        String enableOacHttpFlag = MemoryGuard.getMemoryGuard().getRuntimeProperty("ENABLE_OAC_HTTP");
        // True if CSS is enabled, the environment is OAS, or the runtime property ENABLE_OAC_HTTP
        // equals exactly true; the comparison is case-sensitive, so TRUE does not count.
        return (GlobalContext.isCssEnabled()||
                GlobalContext.isOASEnv() ||
               ((enableOacHttpFlag != null) && 
                (enableOacHttpFlag.equals("true"))));
        
    }

    public boolean testConnection() throws oracle.xdo.XDOException {
        HTTPConnection conn = null;
        
        try {
          // Outside those environments no request is made and the test reports success.
          if ( !isOACEnabled() ) {
              return true;
          }          
          conn = new HTTPConnection(getProtocol(), getServer(), getPort(), 
                             getUsername(), getPassword(), getRealm(),
                             getTimeoutInMinutes());
          conn.setM_headerToken(getHeaderTokens());
          conn.setM_useSystemProxy(this.isM_useSystemProxy());
          // Client certificates are loaded into the connection only when a certificate name is set
          // and non-empty.
          if ((this.getM_sslCertificateName() != null) && !(this.getM_sslCertificateName().isEmpty())) {
              WSUtil.setClientCertificates(this.getM_sslCertificateName(), conn.getM_certificates());  
          }
          conn.setOac(isOACEnabled());
          // Any exception from building or testing the connection is wrapped in XDOException.
          return HTTPUtil.testConnection(conn, DEConnection.getSessionUser());
        } catch (Exception e) {
            throw new XDOException(e);
        }
    }

    public boolean isM_useSystemProxy() {
        return m_useSystemProxy;
    }

    public void setM_useSystemProxy(boolean useSystemProxy) {
        this.m_useSystemProxy = useSystemProxy;
    }

    public String getM_owsm_policyName() {
        return m_owsm_policyName;
    }

    public void setM_owsm_policyName(String m_owsm_policyName) {
        this.m_owsm_policyName = m_owsm_policyName;
    }
}
