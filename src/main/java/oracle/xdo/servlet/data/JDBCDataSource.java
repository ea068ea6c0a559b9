/*
 * Describes one JDBC data source through its settable fields and hands out connections for it.
 * getConnectionInternally picks one path: an RDG connection when the RDG flag is set, a
 * DriverManager connection for drivers with the E1 prefix, a wallet-based SSL connection for
 * Oracle drivers with a client certificate, or a plain DriverManager connection otherwise. On the
 * SSL and plain paths it then runs the optional pre-process function and may open a proxy session
 * for the current user, and releaseConnection runs the post-process function before closing.
 * getConnectionWithFallback calls the inherited getConnection and turns to the dataGuard settings
 * if that throws. The static testConnection methods build a throwaway instance so a check follows
 * the same paths as real use.
 */
package oracle.xdo.servlet.data;

import java.io.File;
import java.io.IOException;
import java.security.Security;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

import javax.naming.InitialContext;

import oracle.jdbc.OracleConnection;
import oracle.security.pki.OraclePKIProvider;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.dss.DSSConnection;
import oracle.xdo.dataengine.rdg.RDGConnection;
import oracle.xdo.dataengine.rdg.RDGUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.config.jdbc.JDBCAttributes;
import oracle.xdo.servlet.config.jdbc.JDBCConfigHandler;
import oracle.xdo.servlet.dataengine.DEConnection;
import oracle.xdo.servlet.resources.ConfigResourceMgr;
import oracle.xdo.servlet.security.XDOPrincipal;

public class JDBCDataSource extends AbstractDataSource {
  protected String m_name;
  protected String m_url;
  protected String m_username;
  protected String m_password;
  protected String m_driver;
  protected String m_newName;
  /**
   * Set only through setProxyAuthentication; when true, the plain and SSL paths open a proxy
   * session and the E1 path appends an impersonate clause to the URL.
   */
  protected boolean m_proxyAuthentication; 
  protected String m_driverType;
  protected String m_preprocessor;
  protected String m_postprocessor;
  protected String m_clientcertificate;
  /**
   * Backup settings read only by getBackupConnection; all three must be non-null before it tries
   * to connect.
   */
  protected String m_dataGuardUrl;
  protected String m_dataGuardUsername;
  protected String m_dataGuardPassword;

  
  public static String ORACLE = "ORACLE";
  public static String OTHER = "OTHER";
  /**
   * Template for the SSL path; getSSLConnection fills the three placeholders with host, port and
   * service parsed from m_url, or replaces the whole string when m_url is already a DESCRIPTION
   * form.
   */
  protected String mSSLConnStr = "jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=tcps)(HOST=${HOST})(PORT=${PORT}))(CONNECT_DATA=(SERVICE_NAME=${SERVICE})))";
  /**
   * Set by getSSLConnection to the resolved wallet path, which then serves as both trust store and
   * key store.
   */
  protected String mSSLCertPath = null;

  // for remote data gateway
  protected boolean remoteDataGateway=false;
  protected String jdsUrl;
  /**
   * Handed to the RDG connection by getRDGConnection through getRdcVersion.
   */
  protected String rdcVersion="2";
  protected String BISystemUser=null;
  protected String BISystemUserPwd=null;
  protected String rdgSource="bip_rdg";
  protected String cliName="JDBC (Direct Driver)";

  public JDBCDataSource() {

  }
  
  public String getName() {
    return m_name;
  }
  
  public String getNewName() {
    return m_newName;
  }
  
  public String getType() {
    return "jdbc";
  }
  
  public String getDataGuardUrl() {
    return m_dataGuardUrl;
  }
  
  public String getUrl() {
    return m_url;
  }
  
  public String getUsername() {
    return m_username;
  }
  
  public String getDataGuardUsername() {
    return m_dataGuardUsername;
  }
  
  /**
   * Returns the flag as the text "true" or "false".
   */
  public String getProxyAuthentication() {
    return ""+m_proxyAuthentication;
  }
  
  public String getPassword() {
    return m_password;
  }

  public String getDataGuardPassword() {
    return m_dataGuardPassword;
  }
  
  public String getDriver() {
    return m_driver;
  }
  
  public String getDriverType() {
    return m_driverType;
  }
  
  /**
   * If getConnection throws, logs the failure and returns getBackupConnection's result, which is
   * null when the dataGuard settings are incomplete, so callers must check for null.
   */
  public Connection getConnectionWithFallback() throws DataException {
    try {
      return getConnection();
    }
    catch (DataException ex) {
      Logger.log("Primary data source is not available. Trying to get a connection from backup..", 1);
      Logger.log(ex, 5);
      return getBackupConnection();
    }
  }
  
  public Connection getBackupConnection() throws DataException {
    Connection conn = null;
    try {
      // Any missing dataGuard value means no backup is configured, so null is returned instead of
      // throwing.
      if ((null == m_dataGuardUrl) || (null == m_dataGuardUsername) || (null == m_dataGuardPassword)) {
        return conn;
      }
      // The DriverManager login timeout is JVM-wide, so this 300-second value applies to every
      // driver until changed again.
      DriverManager.setLoginTimeout(300);
      conn = DriverManager.getConnection(m_dataGuardUrl, m_dataGuardUsername, m_dataGuardPassword);
    }
    catch (SQLException e) {
      throw new DataException(e);
    }
    return conn;
  }  
  
  protected Connection getConnectionInternally() throws DataException {

    //
    // For rdg enabled connection , return rdg connection
    //
    if(isRemoteDataGateway()) {
      return getRDGConnection();
    }
    
    // E1 drivers take their own path, which uses a 30-second timeout and skips the pre-process
    // call and the proxy session.
    if (isOracleE1Driver(m_driver)) {
      return getE1Connection();
    }
    Connection conn = null;
    try {
      DriverManager.setLoginTimeout(300);  // 5 mins
      // SSL is used only for Oracle drivers with a usable certificate name; every other driver
      // connects with the URL and plain credentials.
      if (isOracleDriver(m_driver) && hasSSLCertificate()) {
        conn = getSSLConnection();
      }
      else {
        conn = DriverManager.getConnection(m_url, m_username, m_password);
      }
      // A pre-process call that returns false or fails closes the new connection and throws, so no
      // caller receives a connection whose setup function did not succeed.
      if(m_preprocessor != null && !"".equals(m_preprocessor)) {
        if(!runProcedure(conn, m_preprocessor)) {
        conn.close();
        throw new DataException("Pre process call failed.");
        }
      }
      // The proxy session is opened for the name of the principal held in GlobalUser, or an empty
      // name if none is set; a connection that is not an OracleConnection is only logged and
      // returned without a proxy session.
      if (m_proxyAuthentication && conn!=null){
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        String username = "";
        if (user!=null){
          username=user.getName();
        }
        Properties p = new Properties();
        p.setProperty("proxytype", Integer.toString(1));
        p.setProperty("PROXY_USER_NAME", username);
        if (conn instanceof OracleConnection) {
          OracleConnection oc = (OracleConnection)conn;
          oc.openProxySession(1, p);
        } else {
          Logger.log("Unable to use proxy authentication: "+conn.getClass().getName(),
                     5);
        }        
      }
    }
    catch (SQLException e) {
      // Closes a half-opened connection so a failed pre-process or proxy step does not leak it; a
      // close failure is only logged, so the original error is the one thrown.
      if (conn != null) {
        try {
          conn.close();
        }
        catch (SQLException ce) {
          Logger.log(ce, 4);
        }
      }
      throw new DataException(e);
    }
    return conn;
  }
  
  
  /**
   * A JDBC source needs no JNDI context, so this returns null and closeContext does nothing.
   */
  public InitialContext getInitialContext() {
    return null;
  }
  
  /**
   * Impersonates getOriginalName rather than getName, in upper case: m_url "jdbc:x:h" with user
   * "user1" gives "jdbc:x:h;impersonate=USER1", and a URL already ending in ";" gets no second
   * semicolon. With no principal the clause ends in an empty name.
   */
  private Connection getE1Connection() throws DataException {
    Connection conn = null;
    try {
      if (m_proxyAuthentication) {
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        String username = "";
        if (user!=null){
          username=user.getOriginalName();
        }
        String url = null;
        if (m_url.endsWith(";")) {
          url = m_url + "impersonate=" + username.toUpperCase();          
        }
        else {
          url = m_url + ";impersonate=" + username.toUpperCase();
        }
        DriverManager.setLoginTimeout(30);
        conn = DriverManager.getConnection(url, m_username, m_password);
      } 
      else {
        DriverManager.setLoginTimeout(30);
        conn = DriverManager.getConnection(m_url, m_username, m_password);
      }
    }
    catch (SQLException e) {
      throw new DataException(e);
    }
    return conn;
  }


  /**
   * Null is ignored; otherwise the post-process function runs on the connection's own session with
   * its result ignored, then the connection closes, and a SQLException from either step is logged,
   * not rethrown.
   */
  public void releaseConnection(Connection conn) {
    try {
      if (conn != null) {
        if(m_postprocessor != null && !"".equals(m_postprocessor)) {
          runProcedure(conn, m_postprocessor);
        }
        conn.close();
      }
    }
    catch (SQLException e) {
      Logger.log(e, 4);
    }
  }
  
  public void closeContext(InitialContext context) {
  }

  /**
   * Null is ignored so the previous value stays; other values are trimmed. The URL, user, password
   * and dataGuard setters below follow the same rule.
   */
  public void setName(String name) {
    if (name != null) {
      m_name = name.trim();
    }
  }

  public void setUrl(String url) {
    if (url != null) {
      m_url = url.trim();
    }
  }

  public void setUsername(String username) {
    if (username != null) {
      m_username = username.trim();
    }
  }

  public void setPassword(String password) {
    if (password != null) {
      m_password = password.trim();
    }
  
  }
  
  public void setDataGuardUrl(String dataGuardUrl) {
      if (dataGuardUrl != null) {
        m_dataGuardUrl = dataGuardUrl.trim();
      }
    }

  public void setDataGuardUsername(String dataGuardUsername) {
    if (dataGuardUsername != null) {
      m_dataGuardUsername = dataGuardUsername.trim();
    }
  }
  
  public void setDataGuardPassword(String dataGuardPassword) {
    if (dataGuardPassword != null) {
      m_dataGuardPassword = dataGuardPassword.trim();
    }
  }
  
  /**
   * Any value other than "true" in any letter case, null included, turns proxy authentication off.
   */
  public void setProxyAuthentication(String proxyAuth) {
      m_proxyAuthentication="true".equalsIgnoreCase(proxyAuth);
  }
  
  /**
   * The trimmed name is registered through JDBCUtil as soon as it is set, before any connection
   * call.
   */
  public void setDriver(String driver) {
    if (driver != null) {
      m_driver = driver.trim();
      JDBCUtil.registerDriver(m_driver);
    }
  }
  
  /**
   * Unlike the setters above, the value is stored without trimming.
   */
  public void setDriverType(String driverType) { 
	  if (driverType != null) {
		  m_driverType = driverType;
	  }
	}
  
  /**
   * Stores the value as given, null included, unlike the other setters.
   */
  public void setNewName(String name) {
    m_newName = name;
  }
  

  /**
   * Checks settings with no client certificate and no RDG.
   */
  public static void testConnection(
    String driver, 
    String url, 
    String username, 
    String password) throws SQLException, ClassNotFoundException {
	    testConnection(driver, url, username, password, null,false);
  }
  public static void testConnection(
    String driver, 
    String url, 
    String username, 
    String password, boolean rdg) throws SQLException, ClassNotFoundException {
    testConnection(driver, url, username, password, null, rdg);
  }
  /**
   * Builds a throwaway instance with no pre-process, post-process or proxy settings. Any exception
   * is logged with the URL, user and driver and rethrown as SQLException; an opened connection is
   * closed in finally, and a failure in that close escapes as SQLException.
   */
  public static void testConnection(
    String driver,  
    String url, 
    String username, 
    String password, String jdbcClientCert, boolean rdg) throws SQLException, ClassNotFoundException {
    Connection conn = null;
    try {
      JDBCUtil.registerDriver(driver);
      // create JDBCDataSource instance and call getConnectionInternally method
      // this will leverage the logic for Creating SSL connection etc
      JDBCDataSource jds = new JDBCDataSource();
      jds.setDriver(driver);
      jds.setRemoteDataGateway(rdg);
      jds.setRdgSource("bip_rdg");
      jds.setName("JDBCDS");
      jds.setUrl(url);
      jds.setUsername(username);
      jds.setPassword(password);
      jds.setClientCertificate(jdbcClientCert);
      DriverManager.setLoginTimeout(300);
      // With RDG only the gateway round trip is tested; no local connection is opened, so conn
      // stays null and finally has nothing to close.
      if(rdg) {
    	  Logger.log("Start test remote data Connection from bip jdbc datasource", 3);
          jds.testRDGConnection();
    	  Logger.log("End test remote data Connection from bip jdbc datasource", 3);
      } else {
    	  conn = jds.getConnectionInternally();
      }
    }
   catch(Exception e) {
	Logger.log(url, 4);
        Logger.log(username, 4);
        Logger.log(driver, 4);
        Logger.log(e, 4);

        throw new SQLException(e);
    } finally {
    	if(conn != null) {
    		conn.close();
    	}
    }
  }
  

  /**
   * Prefix test on the trimmed name; the comparison is case-sensitive.
   */
  public static boolean isOracleBIDriver(String driver) {
    if (driver != null) {
      driver = driver.trim();
      return driver.startsWith("oracle.bi.jdbc.");
    }
    else {
      return false;
    }
  }

  
  /**
   * Same case-sensitive prefix test for the E1 driver family; getConnectionInternally uses it to
   * choose getE1Connection.
   */
  public static boolean isOracleE1Driver(String driver) {
    if (driver != null) {
      driver = driver.trim();
      return driver.startsWith("com.jdedwards.jdbc");
    }
    else {
      return false;
    }
  }

  public Object getOlapConnection() throws DataException {
    return null;
  }
  
  public void closeOlapConnection(Object conn) {
  }
   
  /**
   * Looks up configured defaults by driver type name; getDefaultDriver and getDefaultUrl return
   * null when no attributes exist for that name.
   */
  public static JDBCAttributes getDefaultJDBCAttributes(String driverTypeName) {
    return JDBCConfigHandler.getJDBCAttributes(driverTypeName);
    
  }
  
  public static String getDefaultDriverName(String selectedDriver) {
    return JDBCConfigHandler.getDefaultDriverName(selectedDriver);

  }


  public static String getDefaultDriver(String driverTypeName) {
    JDBCAttributes attributes=getDefaultJDBCAttributes(driverTypeName);
    if (attributes!=null) {
      return attributes.getDriver();
    }
    return null;
  }
  
  public static String getDefaultUrl(String driverTypeName) {
    JDBCAttributes attributes=getDefaultJDBCAttributes(driverTypeName);
    if (attributes!=null) {
      return attributes.getUrl();
    }
    return null;
  }

  public String getPreProcess() {
    return m_preprocessor;
  }
  
  /**
   * Null keeps the previous value; the text is stored untrimmed and later parsed by runProcedure.
   */
  public void setPreProcess(String preprocessor) {
    if(preprocessor != null) {
      m_preprocessor = preprocessor;
    }
  }

  public String getPostProcess() {
    return m_postprocessor;
  }
  
  public void setPostProcess(String postprocessor) {
    if(postprocessor != null) {
      m_postprocessor = postprocessor;
    }
  }

  public String getClientCertificate() {
    return m_clientcertificate;
  }
  
  public void setClientCertificate(String clientcertificate) {
	  if(clientcertificate != null) {
	      m_clientcertificate = clientcertificate;
	    }
  }


  /**
   * Wraps a PL/SQL boolean function call in an anonymous block that sets a bind variable to 1 only
   * when the function returns TRUE, and reports whether it did. A failure while preparing or
   * running the call is logged and reported as false; only a failure closing the statement escapes
   * as SQLException.
   */
  private boolean runProcedure(Connection conn, String proc) throws SQLException {
    String pstmt_template = "DECLARE\n" +
      "  l_flag BOOLEAN;\n" +
      "BEGIN\n" +
      "l_flag := <plsql_function_name>;\n" +
      "IF (l_flag) THEN\n" +
      "   ? := 1;\n" +
      "END IF;\n" +
      "END;\n";
    // Roles are joined with ", " and the last comma removed: ["A","B"] gives "A, B, ", then
    // deleteCharAt(length-2) drops the comma and leaves "A, B ". With no principal both name and
    // roles stay empty.
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    String username = "";
    String roles = "";
    if (user!=null){
      username=user.getName();
      // Get user role
      StringBuilder builder = new StringBuilder();
      String[] userroles = user.getRolenames();
      if (userroles != null && userroles.length > 0) {
        for (String role : userroles){
          builder.append(role).append(", ");
        }
        builder.deleteCharAt(builder.length()-2);
      }
      roles = builder.toString();
    }
    // Arguments are the text between the first "(" and the last ")"; a call with no parentheses,
    // or with nothing but spaces between them, is used unchanged with no binds.
    int firstIndex = proc.indexOf("(");
    int lastIndex = proc.lastIndexOf(")");
    String procArguments = null;
    String[] ProcArgumentsArray = null;
    if(firstIndex > -1 && lastIndex > -1){
      procArguments = proc.substring(firstIndex + 1, lastIndex);
    }
    String func = proc;
    // Arguments are split on commas with any surrounding spaces, and each one in turn is replaced
    // by "?": "f(:xdo_user_name, 'X')" becomes "f(?, ?)" with arguments [":xdo_user_name", "'X'"].
    if(procArguments != null && !procArguments.trim().isEmpty()){
      ProcArgumentsArray = procArguments.split("\\s*,\\s*");
     
    
    if(ProcArgumentsArray != null){
      for(String procArg : ProcArgumentsArray){
        func = (func).replaceFirst(procArg, "?");
      }
    }
  }
    String pstmt = pstmt_template.replace("<plsql_function_name>", func);
    Logger.log("JDBC DataSource: function call: "+func, 1);
    CallableStatement cs = null;
    try {
      cs = conn.prepareCall(pstmt);
      int index = 1;
      // Binds in argument order: the user-name and user-roles tokens, matched in any letter case,
      // become the current user name and role list, and any other argument is bound as its own
      // text.
      if(ProcArgumentsArray != null){
        
        for(String procArg : ProcArgumentsArray){

            if(procArg.equalsIgnoreCase(":xdo_user_name")) 
             {
              cs.setString(index++, username);
             }
            else if(procArg.equalsIgnoreCase(":xdo_user_roles")) 
             {
              cs.setString(index++, roles);
             }
            else
             {
               cs.setString(index++, procArg); 
             }
        }
      }
      
      // add the return variable; it is set to 1 only when the function returned TRUE
      cs.registerOutParameter(index, java.sql.Types.NUMERIC);
      // When the function returns FALSE or NULL the block never assigns the variable, so it stays
      // SQL NULL, getInt returns 0 and the method returns false.
      cs.execute();
      int result = cs.getInt(index);
      if (result>=1) {
        return true;
      }
      Logger.log("JDBC DataSource: procedure call returned FALSE: "+func, 4);
      return false;
    }
    catch (Exception ex) {
      Logger.log(this, ex , 5);
      return false;
    }
    finally {
      if (cs!=null){
        cs.close();
      }
    }
  }
  
  /**
   * Case-insensitive substring test, so the marker may appear anywhere in the class name, unlike
   * the prefix tests above.
   */
  public static boolean isOracleDriver(String driver) {
    if (driver != null) {
      return (driver.trim().toLowerCase().indexOf("oracle.jdbc.") >-1);
    }
    else {
      return false;
    }
  }
  
  /**
   * A blank name, or the literal text "null" in any letter case, counts as no certificate.
   */
  protected boolean hasSSLCertificate(){
	  return (null != m_clientcertificate && !m_clientcertificate.trim().isEmpty() && !m_clientcertificate.trim().equalsIgnoreCase("null"));
  }
 
  private String[] parseUrl(String url) throws DataException {
	  String[] retStr = null;
	  String host = null;
	  try{
		  if(url.toUpperCase().startsWith("jdbc:oracle:thin:".toUpperCase()+"@(DESCRIPTION=")){
			  retStr = new String[1];
			  retStr[0] = url;
		  }
		  else if(url.toUpperCase().startsWith("jdbc:oracle:thin:".toUpperCase()+"@//") && (url.toUpperCase().indexOf("/", url.toUpperCase().indexOf("@//")+3)>0)){
			  retStr = new String[3];
			  host = url.substring(url.indexOf("@//")+3);
			  retStr[0] = host.substring(0, host.indexOf(":"));
			  retStr[1] = host.substring(host.indexOf(":")+1, host.indexOf("/"));
			  retStr[2] = host.substring(host.indexOf("/")+1);
			  
		  }
		  else if(url.toUpperCase().startsWith("jdbc:oracle:thin:".toUpperCase() + "@") && (url.toUpperCase().indexOf(":", url.toUpperCase().indexOf("@")+1)>0)){
			  retStr = new String[3];
			  host = url.substring(url.indexOf("@")+1);
			  retStr[0] = host.substring(0, host.indexOf(":"));
			  retStr[1] = host.substring(host.indexOf(":")+1, host.indexOf(":", host.indexOf(":")+1));
			  retStr[2] = host.substring(host.indexOf(":", host.indexOf(":")+1)+1);
		  }
		  else 
			  throw new DataException("Invalid url:"+url);
	  }
	  catch(Exception e){
		  throw new DataException("Invalid url:"+url + "\n Exception:"+e.getMessage());
	  }
	  return retStr;
  }
  
 /*
  * Create an SSL connection.
  * Certain attributes such as CONNECT_TIMEOUT and READ_TIMEOUT can be controlled from memory guard.
  */
  protected Connection getSSLConnection() throws DataException{
		// Repeats the caller's check so a direct call without an Oracle driver or certificate
		// fails with the message at the end.
		if(isOracleDriver(m_driver) && hasSSLCertificate()){
			StringBuffer sb = new StringBuffer();
			long t1 = System.currentTimeMillis();
			Connection conn = null;
			Properties info = new java.util.Properties();
			try{
				JDBCUtil.registerDriver(m_driver);
				// Resolves the wallet first; a failure here is logged and wrapped by the catch
				// below like a connection failure.
				mSSLCertPath = getClientCertFile();
				info.setProperty("user", m_username);
		        info.setProperty("password", m_password);
		        // Connect and read timeouts come from the MemoryGuard settings, turned into text
		        // because the properties hold strings.
		        info.setProperty("oracle.net.CONNECT_TIMEOUT",
		                             String.valueOf(MemoryGuard.getMemoryGuard().getJdbcConnTimeout()));
		        info.setProperty("oracle.net.READ_TIMEOUT",
		                             String.valueOf(MemoryGuard.getMemoryGuard().getJdbcConnReadTimeout()));
		        info.setProperty("javax.net.ssl.trustStore", mSSLCertPath);
		        info.setProperty("javax.net.ssl.trustStoreType","SSO");
		        info.setProperty("javax.net.ssl.keyStore", mSSLCertPath);
		        info.setProperty("javax.net.ssl.keyStoreType","SSO");
		        //create OraclePKIProvider object only if it does not exists :
				if (Security.getProvider("OraclePKI") == null){
					info.setProperty("security.provider.3","oracle.security.pki.OraclePKIProvider");
					java.security.Security.addProvider(new OraclePKIProvider());
				}
		        
				
				// A one-element result is used as the URL itself; three elements fill the
				// template's host, port and service placeholders.
				String[] hps = parseUrl(m_url);
				if(hps.length ==1){
					mSSLConnStr = hps[0];
				}
				else if(hps.length ==3){
					mSSLConnStr = mSSLConnStr.replace("${HOST}", hps[0]);
					mSSLConnStr = mSSLConnStr.replace("${PORT}", hps[1]);
					mSSLConnStr = mSSLConnStr.replace("${SERVICE}", hps[2]);
				}
				else
					throw new DataException("Invalid url:"+m_url);
			      

				
				conn = DriverManager.getConnection (mSSLConnStr, info);
				Logger.log("Time to create SSL DB connection:" + (System.currentTimeMillis()-t1), 3);
			}
			catch(Exception e){
				// Logs the driver, the URL and every property with the password masked, so the
				// failing settings are visible without the password.
				sb.append("Driver:" + m_driver + "\n")
				   .append("url:" +mSSLConnStr + "\n");
				for(Enumeration en = info.keys() ; en.hasMoreElements();){
					String key = (String)en.nextElement();
					if(key.equals("password")){
						sb.append("pwd:" + "xxxxxxx" + "\n");
					}
					else {
						sb.append(key + ":" + info.getProperty(key) + "\n");
					}
				}
				Logger.log("Exception while creating ssl connection:" + sb.toString(), 5);
				throw new DataException(e);
			}
			return conn;
		}
		throw new DataException("SSL DB connection is supported for Oracle database only." +
				                 " Invalid attributes for creating SSL connection." +
				                 " JDBC client certificate is either missing or invalid.");
	 }
	 
  
  /**
   * Resolves the wallet name to a path: when a config resource manager exists, the canonical path
   * of the file it returns; otherwise the bare name when GlobalContext reports an OAS environment.
   * A missing file, or any other case, throws IOException.
   */
  private String getClientCertFile() throws java.io.IOException{
	  String certFile = m_clientcertificate;
	  Logger.log("wallet Name:" + certFile, 3);
	  ConfigResourceMgr resmgr = GlobalContext.getConfigProvider().getConfigResourceMgr();
	  if(resmgr != null && m_clientcertificate !=null) {
		  File f = resmgr.getFile(ConfigResourceMgr.FileType.JDBCClientCertificate, m_clientcertificate);
		  if(f != null) {
			  certFile = f.getCanonicalPath();
			  Logger.log("Certificate File path:" + certFile, 3);
		  }
		  else {
			  Logger.log("Unable to retrieve wallet from resource manager.", 5);
			  throw new IOException("Unable to retrieve wallet from resource manager");
		  }
	  }
	  else if(GlobalContext.isOASEnv() && certFile!=null && !certFile.isEmpty()) {
		  return certFile;
	  } else {
		  throw new IOException("Config resource manager is null or wallet name is null:" + resmgr + ":" + m_clientcertificate);
	  }
	  return certFile;
  }

  public boolean isRemoteDataGateway() {
	  return remoteDataGateway;
  }

  public void setRemoteDataGateway(boolean rdg) {
	this.remoteDataGateway = rdg;
  }
  
  public String getJdsUrl() {
    return jdsUrl;
  }
  
  public void setJdsUrl(String jdsUrl) {
    this.jdsUrl = jdsUrl;
  }
  
  public String getRdcVersion() {
    return rdcVersion;
  }
  
  public void setRdcVersion(String rdcVersion) {
    this.rdcVersion = rdcVersion;
  }

  public String getBISystemUser() {
    return BISystemUser;
  }
  
  public void setBISystemUser(String BISystemUser) {
    this.BISystemUser = BISystemUser;
  }

  public String getBISystemUserPwd() {
    return BISystemUserPwd;
  }
  
  public void setBISystemUserPwd(String BISystemUserPwd) {
    this.BISystemUserPwd = BISystemUserPwd;
  }
  

  public String getRdgSource() {
	return rdgSource;
  }
  public void setRdgSource(String rdgSource) {
	this.rdgSource = rdgSource;
  }
  
 /*
  * Create an rDG connection 
  */
  public Connection getRDGConnection() throws DataException {
	  // Fails with DataException when the gateway is not enabled or has no active agents, before
	  // any connection object is built; every failure, those two included, is wrapped again by the
	  // catch below.
	  RDGConnection rdg = null;
	  DSSConnection dss = null;
	  
	  try {
		  Logger.log("create RDGConnection from bip for jdbc datasource", 3);
		  dss = DEConnection.getDSSDataSource();
		  
		  boolean dataGatewayEnabled = RDGUtil.isRemoteDataGatewayEnabled(dss);
		  
		  if(!dataGatewayEnabled) {
			  throw new DataException("Could not establish connection. This connection has " + 
				"Remote Data Gateway enabled, but it is no longer configured by your Service Administrator.");
		  }
		  
		  boolean activeAgents = RDGUtil.getActiveAgents(dss);
		  
		  if(!activeAgents) {
			  throw new DataException("Could not establish connection. Not able to process request as " + 
					    "no Remote Data Gateway agents are connected, please connect agents and try again.");
		  }
		  
		  rdg = new RDGConnection();
		  rdg.setName(getName());
		  rdg.setDescription(getName());
		  rdg.setDisplayName(getName());
		  // The javads URL is the DSS URL cut just before its MURL suffix, with a fixed path
		  // appended.
		  String jdsUrl = dss.getURL().substring(0, dss.getURL().indexOf(dss.getMURLSuffix()))+"obiee/javads";
		  rdg.setJdsUrl(jdsUrl);
		  rdg.setRdcVersion(getRdcVersion());
		  
		  // Element 0 is the system user and element 1 its password, taken from the DSS's base64
		  // credential value.
		  String biusrpwd[] = RDGDataSource.getBISysuserCredential(dss.getMBase64SystemUsrPwd()) ;
		  rdg.setBISystemUser(biusrpwd[0]);
		  rdg.setBISystemUserPwd(biusrpwd[1]);
		  
		  rdg.setNamespace("bip_rdg");
		  rdg.setOwnerGuid("bip_rdg");
		  rdg.setXdousername(dss.getMRemoteUser());
		  rdg.setDSSConnection(dss);
		  
		  // This source's driver, URL, credentials and client name are copied onto the gateway
		  // connection.
		  rdg.setDriver(getDriver());
		  rdg.setConnectString(getUrl());
		  rdg.setUsername(getUsername());
		  rdg.setPassword(getPassword());
		  rdg.setCliName(getCliName());
		  rdg.getConnectionDetails();
		  rdg.setClientCertificate(getClientCertificate());
	  }
	  catch(Exception e) {
	      throw new DataException(e);
	  }
	  return rdg;
   }	 
   
   /*
    *  test connection from RDG
    */
   
   public void testRDGConnection() throws DataException {
	   
	   // Runs the gateway test with a timeout of 10000 and rethrows any failure as DataException
	   // with a shortened message.
	   Connection rdg = null;
	   
	   try {
		   rdg = getRDGConnection();
		   ((RDGConnection)rdg).setTimeout(10000);
		   Logger.log("test RDGConnection from bip for jdbc datasource", 3);
		   ((RDGConnection)rdg).testConnection();
		   Logger.log("test RDGConnection from bip for jdbc datasource is success.", 3);
	   } 
	   catch(Exception e) {
		   String msg = e.getMessage();
		   Logger.log("test RDGConnection from bip for jdbc datasource is error:"+msg, 3);
		   if(msg.lastIndexOf("java.sql.SQLException") > -1) {
    	       msg = msg.substring(msg.lastIndexOf("java.sql.SQLException")+1);
           }
		   
           // A socket timeout anywhere in the message is replaced by the same not-configured text
           // that getRDGConnection uses.
           if(msg.lastIndexOf("java.net.SocketTimeoutException:") > -1) {
        	   msg = "Could not establish connection. This connection has " + 
   					 "Remote Data Gateway enabled, but it is no longer configured by your Service Administrator.";
           }
           throw new DataException(msg);
	   }
   }
   
   public String getCliName() {
		return cliName;
	}
	  
   public void setCliName(String cliName) {
		this.cliName = cliName;
	}
}
