/*
 * Holds the settings of one SAW server connection and turns a BIP user into a SAW session id by
 * impersonation. getSessionId builds request properties and picks the credentials, either from
 * this source's username and password or from the credential store through getCsfSessionId. It
 * then calls SawUtil.impersonate with the session service. isSessionValid and logoff use the same
 * service, so setSessionService has to be called before any of these three. isMtomEnable reads a
 * bit mask to decide per service type, while the JDBC, naming and OLAP methods return null or do
 * nothing.
 */
package oracle.xdo.servlet.data;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawService;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.report.saw.wrapper.SawXmlViewService;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.admin.AdminUtils;

public class SawDataSourceImpl extends AbstractDataSource implements SawDataSource{

    private String name = null;
    private String newName = null;
    private String protocol = null;
    private String version = null;
    private String url = null;
    private int port = -1;
    private String username = null;
    private String password = null;
    private String urlSuffix = "analytics/saw.dll";
    private int sessionTimeOut = 0;
    /**
     * Every bit is set, so isMtomEnable answers true for all three service types until
     * setMtomEnabled stores a narrower mask.
     */
    private int mtomEnabled = Integer.MAX_VALUE;
    /**
     * Default retry count; setRetries keeps it at zero or more.
     */
    private int retries = 1;
    /**
     * Default mode; setMode only accepts tcp or mtom.
     */
    private String mode = "tcp";
    
    private String biSearchUrl = null;
    private String biSearchUrlSuffix = "rest/BISearchQueryService/search";
    private String biSearchGroupName = null;
    private int biSearchTimeOut = 6000;
    private SawSessionService sessionService = null;

    public void closeContext(InitialContext context) throws NamingException {
    }

    public void closeOlapConnection(Object conn) {
    }

    public Connection getConnection() throws DataException {
        return null;
    }

    public InitialContext getInitialContext() throws NamingException {
        return null;
    }

    public String getName() {
        return this.name;
    }

    public String getNewName() {
        return this.newName;
    }

    public Object getOlapConnection() throws DataException {
        return null;
    }

    public String getType() {
        return "saw";
    }

    public void releaseConnection(Connection conn) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewName(String name) {
         this.newName = name;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPort() {
        return this.port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUrlSuffix() {
        return this.urlSuffix;
    }

    public void setUrlSuffix(String urlSuffix) {
        this.urlSuffix = urlSuffix;
    }

    public int getSessionTimeOut() {
        return this.sessionTimeOut;
    }

    public void setSessionTimeOut(int sessionTimeOut) {
        this.sessionTimeOut = sessionTimeOut;
    }

    @Override
    public void setSessionService(SawSessionService sessionService) {
        this.sessionService = sessionService;
    }
    
    @Override
    public boolean isSessionValid(String sessionId){
        try {
            // Null or blank ids are rejected without a call to the server.
            if((sessionId == null)|| ((sessionId != null) && (sessionId.trim().isEmpty()))){
                return false;
            }
            // Any exception from this lookup makes the session count as invalid, including a
            // NullPointerException when no session service has been set.
            String curUsr = sessionService.getCurUser(sessionId);
            Logger.log("SawDataSourceImpl::isSessionValid for sessionID [" + SawUtil.sessionIdForLog(sessionId) + "] succeed with currentUser = [" + curUsr + "]", 3);
            return true;
        } 
        catch (Exception e) {
            Logger.log("SawDataSourceImpl::isSessionValid for sessionID [" + SawUtil.sessionIdForLog(sessionId) + "] failed due to " + e, 5);
            Logger.log("SawDataSourceImpl::isSessionValid for session [" + SawUtil.sessionIdForLog(sessionId) + "], " + e.getMessage(), e, 5);
            return false;
        }
    
    }
   
    /**
     * Returns a SAW session id impersonating the given BIP user.
     * 
     * @param bipUser 
     * @return the session id
     */
    @Override
    public String getSessionId(XDOPrincipal bipUser) {
        // A null user fails fast with a NullPointerException carrying its own message.
        if(bipUser == null){
            throw new NullPointerException("User is null");
        }
        
        String bipUsername = null;
        /** 
         * The XDO admin user is replaced by the user specified in the data source.
         */
        if("XMLP_ADMIN".equals(bipUser.getName()) && this.username != null && this.username.length() > 0){
            bipUsername = this.username;
        } else {                
           bipUsername = bipUser.getName();
        }
        
        if ( Logger.isEnabled(1) )
            Logger.log(this, "Impersonate to BIEE as " + this.username + ", username: " + (bipUser == null ? "null" : bipUser.getName()), 1);
        
        // Properties sent with the impersonation: the auth-init-block-only flag from GlobalContext
        // as the text true or false, plus the headers AdminUtils adds for this user.
        Hashtable<String, String> properties = new Hashtable<String, String>();
        properties.put(SawConstants.SawSessionParameters.AuthInitBlockOnly.getKey(), Boolean.toString(GlobalContext.isAuthInitBlockOnly()));
        AdminUtils.injectLbacHeaders(properties, bipUser);
        
        try {
            String sessionId = null;
            /**
             * Use the user name and password of the data source when set,
             * otherwise the system user from the credential store.
             */
            if (this.username != null &&  this.username.length() > 0) {
                // impersonate using the user id and password stored in the data source
                if ( Logger.isEnabled(1) )
                    Logger.log(this, "getting session id from provided credential: " + this.username, 1);
                sessionId = SawUtil.impersonate(bipUsername, sessionService, this.username, password, properties);
            } else {
                // A null or empty username on this source falls back to the system user held in
                // the credential store.
                sessionId = getCsfSessionId(bipUsername, properties);
            }
            // A null id becomes a SecurityException. It is thrown inside the try, so the catch
            // below logs it and replaces it with a new SecurityException carrying the same
            // message.
            if (sessionId == null)
                throw new SecurityException("Failed to impersonate user " + bipUsername);
            return sessionId;
        } catch (RuntimeException re) {
            Logger.log(this, re, 4);
            throw new SecurityException("Failed to impersonate user " + bipUsername);
        } catch (ServiceUnavailableException se) {
            Logger.log(this, se, 4);
            throw new RuntimeException("Failed to retrieve data from Presentation Server" + se.getMessage());
        }
    }
    
    /**
     * The asserts only run when assertions are enabled.
     */
    private String getCsfSessionId(String username, Hashtable<String, String> properties) throws ServiceUnavailableException {
        assert (username != null);
        assert (username.length() > 0);
        String credential[] = CredentialStoreUtil.getCredential("oracle.bi.system",
                                                                "system.user");

        // The credential needs at least two entries, read as login then password. A missing or
        // shorter array is logged and yields null, which getSessionId turns into a
        // SecurityException.
        if (credential != null && credential.length >= 2) {
            if ( Logger.isEnabled(1) )
                Logger.log(this, "Credential Store Framework [login: " + credential[0] + "]", 1);
            return SawUtil.impersonate(username, sessionService, credential[0], credential[1], properties);
        } else {
            Logger.log(this, "Unable to retrieve username and password from Credential store framework",
                       4);
            return null;
        }
    }
    @Override
    public void logoff(String sessionId) {
        // A null id is ignored; a RemoteException from the server is logged and swallowed, while
        // other exceptions propagate.
        if (sessionId != null) {
            try {
                sessionService.logoff(sessionId);
            } catch (RemoteException e) {
                Logger.log(this, e, 4);
            }
        }
    }
    
    /**
     * Each service type checks its own bit, matched by instanceof in this order, and any other
     * type gets false. For example, a mask of 5 has bits 1 and 4 set, so catalog and XML view
     * services get true and session services get false, since 5 & 2 is 0.
     */
    public boolean isMtomEnable(SawService service) {
        if (service instanceof SawCatalogService) {
            return (mtomEnabled & MTOM_IN_CATALOG_SERVICE) == MTOM_IN_CATALOG_SERVICE;
        } else if (service instanceof SawSessionService) {
            return (mtomEnabled & MTOM_IN_SESSION_SERVICE) == MTOM_IN_SESSION_SERVICE;
        } else if (service instanceof SawXmlViewService) {
            return (mtomEnabled & MTOM_IN_XML_VIEW_SERVICE) == MTOM_IN_XML_VIEW_SERVICE;
        }

        return false;
    }
    
    public void setMtomEnabled(int mtomEnabled) {
        this.mtomEnabled = mtomEnabled;
    }

    @Override
    public int getRetries() {
        return retries;
    }
    
    public void setRetries(int retries) {
        // Negative counts are logged and replaced by 1; zero is kept as given.
        if (retries < 0) {
            Logger.log(this, "Invalid retries (" + (retries) + "), setting value to default (" +  1 + ")", 4);
            retries = 1;
        }
        this.retries = retries;
    }

    public void setMode(String mode) {
        // Matching ignores case but the value is stored as given, so MTOM stays upper case. Any
        // other value, null included, leaves the mode unchanged.
        if ("tcp".equalsIgnoreCase(mode) || "mtom".equalsIgnoreCase(mode)) {
            this.mode = mode;
        }
    }

    @Override
    public String getMode() {
        return mode;
    }
    
    protected Connection getConnectionInternally() throws DataException {
        return null;
    }
}
