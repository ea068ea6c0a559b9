/*
 * Provides the single provisioned BI JDBC datasource used when GlobalContext reports CSS enabled.
 * create builds it once. init resolves host and port from AdminUtils and the system user
 * credential from the credential store. It assembles the jdbc:oraclebi URL, with an SSL suffix in
 * FIPS mode, and copies the settings into the inherited datasource fields with proxy
 * authentication on. Each getConnectionInternally call opens a new DriverManager connection with
 * the system credentials while impersonating the current request user. Outside such an
 * environment, get returns null.
 */
package oracle.xdo.servlet.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.security.SecurityAdminUtil;

/**
 * Provisioned Datasource
 */
public class BISOACDataSource extends BISDataSource {
    /**
     * DATASOURCE NAME for the OAC provisioned BI EE Datasource.
     */
    public static final String DATASOURCE_BIEE = "Oracle BI EE";
    protected static final String DATASOURCE_FIPS_SUFFIX = "SSL=true;";
    /**
     * Static and only ever set to true; nothing resets it.
     */
    protected static boolean sslEnabled = false;

    /**
     * Host, port and URL are static and computed only on the first init, so later instances reuse
     * them. The user and password fields below are per instance despite their prefix.
     */
    protected static String s_host;
    protected static String s_port;
    protected static String s_url;
    protected String s_user;
    protected String s_pwd;

    /**
     * volatile so that the fully built instance published by create is visible to get's
     * unsynchronized null check.
     */
    protected static volatile BISOACDataSource s_bieeDs;

    protected static String[] s_builtInRoles;

    /**
     * Initializes the datasource definition
     */
    private void init() {
        setSSLEnabled();
        m_proxyAuthentication = true; // User is required for OAC BI EE
                                     // Datasource. This must be SET;
        //[] getBIServerDetails() -> {bi_host, bi_port,user,pwd};
        String[] biSrv = getBIServerDetails();
        // The URL is built only while unset; a URL set by an earlier instance is reused unchanged.
        if (s_url == null) {
            s_url = "jdbc:oraclebi://"; 
            s_url += biSrv[0] + ":" + biSrv[1] + "/";
            if (isSSLEnabled()) {
                s_url += DATASOURCE_FIPS_SUFFIX;
            }
        }
        s_user = biSrv[2];
        s_pwd = biSrv[3];
        setUrl(s_url);
        setUsername(s_user);
        setPassword(s_pwd);
        setName(DATASOURCE_BIEE);
        setNewName(DATASOURCE_BIEE);
        setDriver("oracle.bi.jdbc.AnaJdbcDriver");
        setDriverType("ORACLE_BI");
    }
    
    /**
     * Returns a two-element array. When no credential with at least two entries exists, both
     * elements stay null, and getBIServerDetails then stores them as user and password.
     */
    private String[] getCredentialFromCSF() {
        String[] usrpwd = new String[2];
        String[] credential =
            CredentialStoreUtil.getCredential("oracle.bi.system",
                                              "system.user");
        if (credential != null && credential.length > 1) {
            usrpwd[0] = credential[0];
            usrpwd[1] = credential[1];
        }
        return usrpwd;
    }

    private void setSSLEnabled(){
      if (GlobalContext.isFIPSMode()){
        sslEnabled = true;
      }
    }

    private boolean isSSLEnabled(){
      return sslEnabled;
    }

    /**
     * [extends base methods] SetUser Dynamically
     */
    @Override
    protected Connection getConnectionInternally() throws DataException {
        Connection conn = null;
        Logger.log("BISOACDataSource:Creating bijdbc connection:",3 );
        try {
            XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
            Properties p = new Properties();
            p.put("USER", s_user);
            // An empty string replaces a null password because Properties, being a Hashtable,
            // rejects null values.
            p.put("PASSWORD", s_pwd == null ? "" : s_pwd);
            String locale = user.getProperty("USER_UI_LOCALE");
            if(locale != null){
               // Only the part before the first underscore is sent: "fr_FR" gives "fr" and "de"
               // gives "de". Without a locale, no language property is set.
               String[] localeArr = locale.split("_");
               p.put("NQ_SESSION.WEBLANGUAGE",localeArr[0]);   
            }
            Logger.log("URL:"+s_url,3);
            Logger.log("BISOACDataSource:ProxyAuthentication isEnabled:"+m_proxyAuthentication,3);
            String username = user.getOriginalName();
            String sasProperties= user.getProperty("SAS_PROPERTIES");
            // The connection logs in with the system credentials but impersonates the request
            // user's original name.
            p.setProperty("IMPERSONATE", username);
            Logger.log("BISOACDataSource:Impersonate username:"+username+":sasProperties:"+sasProperties, 3);
            super.printProps(p);
            if(sasProperties == null){
              Logger.log("BISOACDataSource:1.Calling DriverManager.getConnection() with url and props",3);
              conn = DriverManager.getConnection(s_url, p);              
            }else{
              Logger.log("BISOACDataSource:2.Calling DriverManager.getConnection() with url,sasProperties and props",3);
              // SAS_PROPERTIES, when present, is appended directly to the URL with no separator.
              conn = DriverManager.getConnection(s_url+sasProperties, p);
            }
        } catch (SQLException e) {
            throw new DataException(e);
        }
        Logger.log("BISOACDataSource:Returning connection successfully:"+conn,3);
        return conn;
    }

    public static boolean isOACEnv() {
        return GlobalContext.isCssEnabled();        
    }

    /**
     * Creates the provisioned datasource in an OAC environment
     */
    public static synchronized void create() {
        // Does nothing outside a CSS-enabled environment or once the instance exists. The method
        // is synchronized so concurrent first callers build only one instance, and s_bieeDs is
        // assigned last so it is never seen before init and the role lookup finish.
        if (isOACEnv() && s_bieeDs == null) {
            Logger.log("Creating a provisioned datasource BISOACDataSource",3);
            BISOACDataSource ds = new BISOACDataSource();
            ds.init();
            s_builtInRoles = SecurityAdminUtil.getBuiltInRoleNames(null); // Get Predefined Roles
            s_bieeDs = ds;
        }
    }
    
    
    /**
     * Get Bi Server details 
     *@return bi_host,bi_port,user,pwd
     */
     private String[] getBIServerDetails() {
         //From System
         if (s_host == null && s_port == null) {
           // The endpoint is looked up only while both host and port are unset; its first two
           // entries are host and port.
           String[] hp = AdminUtils.getBIServerEndPoint();
           s_host = hp[0];
           s_port = hp[1];
         }
         //From CSF
         if (s_user == null && s_pwd == null) {
           String[] usrpwd = getCredentialFromCSF();
           s_user = usrpwd[0];
           s_pwd = usrpwd[1];
         }
        return new String[]{s_host, s_port,s_user,s_pwd};        
     }
    /**
     * @return BISOACDataSource
     */
    public static BISOACDataSource get() {
        // Unsynchronized fast path; create checks again under its lock. The result is null when
        // not in a CSS-enabled environment.
        if (s_bieeDs == null) {
            create();
        }
        return s_bieeDs;
    }
    
    /**
     * Opens a connection and immediately closes it. Any failure, including a DataException or a
     * null datasource from get, is rethrown as SQLException.
     */
    public static void testConnection() throws SQLException, ClassNotFoundException {
        Connection conn = null;
        try {
            conn = get().getConnectionInternally();
        }catch(Exception e){
           throw new SQLException(e);
        }finally{
           if(conn!=null){
              conn.close();
           }
        }
    }
}
