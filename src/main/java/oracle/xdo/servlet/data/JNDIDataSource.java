/*
 * Supplies JDBC connections for a report data source by looking up a javax.sql.DataSource under a
 * JNDI name and preparing each borrowed connection. getConnectionInternally and getFAConnection
 * share one lazily built InitialContext and run the same steps in order: look up and borrow, reset
 * Oracle package state, run an optional PL/SQL boolean pre-step through runProcedure, then open an
 * Oracle proxy session for the thread's principal when enabled. releaseConnection and
 * releaseFAConnection run the matching post-step and close the connection. A static list of system
 * JNDI names lets testConnection refuse them.
 */
package oracle.xdo.servlet.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.jdbc.OracleConnection;
import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.datasource.plugin.sql.PlsqlPkgVariable;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Implements DataSource interface.
 */
public class JNDIDataSource extends AbstractDataSource {
  protected String m_name; // JNDI DB datasource name
  /**
   * m_name is the name the data source is known by, while m_jndiName is the key looked up in the
   * naming context; m_jndiName is also the lock object for building m_initContext, so it must be
   * non-null before a connection or context is requested.
   */
  protected String m_jndiName; // JNDI name

  protected String m_url;

  protected String m_username;

  protected String m_password;

  /**
   * Despite its name, this value is used as the JNDI initial context factory class when m_url is
   * set; it is not loaded as a JDBC driver here.
   */
  protected String m_driver;

  /**
   * Built once on first use and shared by every later lookup; getContext decides its environment.
   */
  protected InitialContext m_initContext;
  
  protected String m_newName;
  
  // When true, Oracle proxy authentication
  // is used to proxy the user in the application
  // connection.
  protected boolean m_proxyAuthentication;
  /**
   * PL/SQL boolean expressions, possibly containing :name binds, that runProcedure evaluates right
   * after a connection is borrowed and right before it is closed; null or empty means no step.
   */
  protected String m_preprocessor;
  protected String m_postprocessor;
  /**
   * Fixed JNDI names that testConnection refuses; the static block writes and
   * isSystemJndiDataSource reads under the list's own monitor.
   */
  private static List<String> jndiSystemDataSources = new ArrayList<String>();
  
  static {
	  synchronized(jndiSystemDataSources) {
		  jndiSystemDataSources.add("jdbc/BIPlatformDatasource");
		  jndiSystemDataSources.add("jdbc/EmDBDS");
		  jndiSystemDataSources.add("jdbc/LocalSvcTblDataSource");
		  jndiSystemDataSources.add("jdbc/mds/owsm");
		  jndiSystemDataSources.add("jdbc/AuditAppendDataSource");
		  jndiSystemDataSources.add("jdbc/OpssDataSource");
		  jndiSystemDataSources.add("jdbc/WLSSchemaDataSource");
	  }
  }


  /**
   * Get DataSource name.
   */
  @Override
public String getName() {
    return m_name;
  }

  /**
   * Get DataSource name.
   */
  @Override
public String getNewName() {
    return m_newName;
  }


  /**
   * Get Type.
   *
   * @return  Type of datasource.
   */
  @Override
public String getType() {
    return "jndi";
  }


  /**
   * Get JNDI name.
   *
   * @return  JNDI name of the database node.
   */
  public String getJndiName() {
    return m_jndiName;
  }

  /**
   * Get JNDI URL.
   *
   * @return  JNDI provider URL of the database node.
   */
  public String getUrl() {
    return m_url;
  }

  /**
   * Get database user name.
   *
   * @return  User name for the JNDI datasource connection.
   */
  public String getUsername() {
    return m_username;
  }

  /**
   * Get database password.
   *
   * @return  Password for the JNDI datasource connection.
   */
  public String getPassword() {
    return m_password;
  }

  /**
   * Get proxy authentication flag.
   * @return "true" or "false"
   */
  public String getProxyAuthentication() {
    // Yields "true" or "false", which setProxyAuthentication reads back to the same flag.
    return ""+m_proxyAuthentication;
  }

  /**
   * Get JDBC driver.
   *
   * @return  JDBC driver used to access the JNDI node.
   */
  public String getDriver() {
    return m_driver;
  }

  /**
   * Re-intialize the database session
   *
   * @param conn  Database connection.
   */
  protected void reinitializeDBSession(Connection conn) {
	  
    // Only Oracle connections get the reset: DBMS_SESSION.MODIFY_PACKAGE_STATE with REINITIALIZE
    // clears PL/SQL package variables, so state left by an earlier user of a pooled connection
    // does not carry into this one. A failure is only logged and the connection is still handed
    // out.
    if (conn != null && ConnectionSettings.isOracleDriver(conn)) {
      String sqlStr =
        "{call DBMS_SESSION.MODIFY_PACKAGE_STATE(DBMS_SESSION.REINITIALIZE)}";
      CallableStatement cs = null;

      try {
        cs = conn.prepareCall(sqlStr);
        cs.execute();
      } catch (SQLException ex) {
        Logger.log(this, ex, 5);
      } finally {
        if (cs != null) {
          try {
            cs.close();
          } catch (SQLException e) {
            Logger.log(this, e, 5);
          }
        }
      }
    }
  }

  /**
   * Get a connection from the Connection pool.
   *
   * @return  A JDBC connection.
   * @exception   DataException  Database access errors.
   */
  @Override
protected Connection getConnectionInternally() throws DataException {
    try {
      // Double-checked creation of the shared context, locked on the JNDI name string, so a second
      // thread waits instead of building another context.
      if (m_initContext == null) {
        synchronized(m_jndiName) {
          if (m_initContext == null) {
            m_initContext = getContext();
          }
        }
      }

      // The lookup runs on every call; only the context is cached, not the DataSource it returns.
      javax.sql.DataSource ds =
        (javax.sql.DataSource)m_initContext.lookup(m_jndiName);

      Connection conn = ds.getConnection();

      reinitializeDBSession(conn);

      // A pre-step that returns FALSE or throws makes the connection unusable: it is closed and
      // the DataException thrown here is wrapped once more by the outer catch. With
      // ignoreException false, an exception inside the call also counts as failure.
      if (m_preprocessor != null && !"".equals(m_preprocessor)) {
        Logger.log("Invoking BIP JNDI-Pre-processor function", 3);
        if (!runProcedure(conn, m_preprocessor, false)) {
          if (conn != null) {
            try {
              conn.close();
            } catch (SQLException ex) {
              Logger.log(this, ex, 5);
            }
          }
          throw new DataException("Pre process call failed.");        
        }
      }

      // The proxy session is opened for the username property of the thread's principal, and the
      // empty name is sent when no principal is set. A non-Oracle connection is logged and
      // returned without a proxy session, and a failed open closes the connection before the error
      // is rethrown.
      if (m_proxyAuthentication && conn != null) {
        XDOPrincipal user =
          (XDOPrincipal) GlobalUser.get();
        String username = "";
        if (user != null) {
          username = user.getProperty("username");
        } else {
          Logger.log(this, "Principal is not set on the local thread", 5);
        }
        Properties p = new Properties();
        p.setProperty("proxytype", Integer.toString(OracleConnection.PROXYTYPE_USER_NAME));
        p.setProperty(OracleConnection.PROXY_USER_NAME, username);
        if (conn instanceof OracleConnection) {
          OracleConnection oc = (OracleConnection)conn;
          try {
            oc.openProxySession(OracleConnection.PROXYTYPE_USER_NAME, p);
          } catch (SQLException ex) {
            try {
              conn.close();
            } catch (SQLException ce) {
              Logger.log(this, ce, 5);
            }
            throw ex;
          }
        } else {
          Logger.log("Unable to use proxy authentication: " + conn.getClass().getName(), 5);
        }
      }
      return conn;

    } catch (Exception e) {
      // Every failure, including NamingException, proxy errors and the pre-step's DataException,
      // reaches the caller as a DataException.
      throw new DataException(e);
    }
  }

  protected InitialContext getContext()
    throws NamingException {
    // With a provider URL, the context uses m_driver as its factory and adds the principal and
    // credentials only when they are set; with no URL, the no-argument InitialContext takes its
    // settings from the runtime environment.
    if (m_url != null && m_url.length() > 0) {
      Properties env = new Properties();
      env.put(Context.INITIAL_CONTEXT_FACTORY, m_driver);
      env.put(Context.PROVIDER_URL, m_url);
      if (m_username != null)
        env.put(Context.SECURITY_PRINCIPAL, m_username);
      if (m_password != null)
        env.put(Context.SECURITY_CREDENTIALS, m_password);
      return new InitialContext(env);
    } else {
      return new InitialContext();
    }
  }

  /**
   * Get the initial context.
   *
   * @return  JNDI initial context.
   */
  @Override
public InitialContext getInitialContext() {
    // Always null here; the shared context built by getContext is reachable through getJNDIContext
    // instead, and closeContext below does nothing with the context it is given.
    return null;
  }

  /**
   * Release the connection to the Connection pool.
   *
   * @param conn    A JDBC connection.
   */
  @Override
public void releaseConnection(Connection conn) {
    try {
      if (conn != null) {
        // The post-step result is ignored, and the connection is closed whatever the step returns;
        // an SQLException is only logged.
        if (m_postprocessor != null && !"".equals(m_postprocessor)) {
          Logger.log("Invoking JNDI BIP Post-processor function", 3);
          runProcedure(conn, m_postprocessor, false);
        }
        conn.close();
      }
    } catch (SQLException e) {
      Logger.log(e, 4);
    }
  }

  /**
   * Close the initial context.
   *
   * @param context   JNDI initial context.
   */
  @Override
public void closeContext(InitialContext context) {
  }

  /**
   * Set DataSource name.
   *
   * @param name    DataSource name.
   */
  @Override
public void setName(String name) {
    m_name = name;
  }

  /**
   * Set JNDI name.
   *
   * @param jndiName    JNDI name of the database node.
   */
  public void setJndiName(String jndiName) {
    m_jndiName = jndiName;
  }

  /**
   * Set JNDI URL.
   *
   * @param url   JNDI provider URL.
   */
  public void setUrl(String url) {
    m_url = url;
  }

  /**
   * Set database user name.
   *
   * @param username    User name for the database connection.
   */
  public void setUsername(String username) {
    m_username = username;
  }

  /**
   * Set database password.
   *
   * @param password    Password for the database connection.
   */
  public void setPassword(String password) {
    m_password = password;
  }

  /**
   * Set proxy authentication, "true" or "false".
   *
   * @param proxyAuth    If proxy authentication should be used.
   */
  public void setProxyAuthentication(String proxyAuth) {
    // Any value other than a case-insensitive "true", including null, turns proxying off.
    m_proxyAuthentication = "true".equalsIgnoreCase(proxyAuth);
  }
  

  /**
   * Set JDBC driver.
   *
   * @param driver    JDBC driver used to access the data source node.
   */
  public void setDriver(String driver) {
    m_driver = driver;
  }
  
  /**
   * Set new DS name.
   *
   * @param name    Name of the database
   */
  @Override
public void setNewName(String name) {
    m_newName = name;
  }
  
  
  /**
   * Test a jndi Connection.
   *
   * @param jndiName   JNDI name of the data source.
   * @exception SQLException JDBC error.
   * @exception NamingException JNDI error.
   */
  public static void testConnection(String jndiName)
    throws SQLException, NamingException {
	
    // Static and independent of any instance: it rejects the listed system names first, then uses
    // a default InitialContext, borrows one connection to prove the lookup works, and always
    // closes it.
    if(isSystemJndiDataSource(jndiName))
    	throw new XDORuntimeException("Access to system JNDI datasource is not allowed");
    
    Connection conn = null;

    try {
      InitialContext ctx;
      ctx = new InitialContext();
      javax.sql.DataSource ds =
          (javax.sql.DataSource)ctx.lookup(jndiName);
      // A null binding is turned into the same NamingException an unbound name would give.
      if(ds == null){
    	  Logger.log("JNDI name not found: " + jndiName, 4);
    	  throw new NamingException("JNDI name not found: " + jndiName);
      }
        conn = ds.getConnection();
    } catch(SQLException e) {
      Logger.log(e.getMessage(), 4);
      throw e;
    } catch(NamingException e) {
      Logger.log(e.getMessage(), 4);
      throw e;
    } finally {
      if (conn != null) {
        try {
          conn.close();
        } catch (SQLException e) {
          Logger.log(e.getMessage(), 4);
        }
      }
    }
  }

  public String getPreProcess() {
    return m_preprocessor;
  }

  public void setPreProcess(String preprocessor) {
    // A null argument keeps the previous value rather than clearing it, so only an empty string
    // disables the step.
    if (preprocessor != null) {
      m_preprocessor = preprocessor;
    }
  }

  public String getPostProcess() {
    return m_postprocessor;
  }

  public void setPostProcess(String postprocessor) {
    if (postprocessor != null) {
      m_postprocessor = postprocessor;
    }
  }

  protected boolean runProcedure(Connection conn, String proc, boolean ignoreException) 
    throws SQLException {
    // Wraps proc in an anonymous PL/SQL block that sets the trailing OUT bind to 1 only when proc
    // evaluates to TRUE. FALSE or NULL leave that bind NULL, which getInt reads as 0, so the
    // method returns false.
    final String pstmt_template = "DECLARE\n" +
      "  l_flag BOOLEAN;\n" +
      "BEGIN\n" +
      "l_flag := <plsql_function_name>;\n" +
      "IF (l_flag) THEN\n" +
      "   ? := 1;\n" +
      "END IF;\n" +
      "END;\n";
    // Values for the reserved binds xdo_user_name and xdo_user_roles come from the thread's
    // principal; without a principal, both are empty strings.
    String username = "";
    String roles = "";
    XDOPrincipal user = 
      (XDOPrincipal)GlobalUser.get();
    if (user != null) {
      username = user.getName();
      StringBuilder builder = new StringBuilder();
      String[] userroles = user.getRolenames();
      if (userroles != null && userroles.length > 0) {
        for (String role : userroles) {
          builder.append(role).append(", ");
        }
        // Drops the last comma from the joined list: roles A and B build "A, B, " and become "A, B
        // ".
        builder.deleteCharAt(builder.length()-2);
      }
      roles = builder.toString();
    }

    // Each bind name is replaced in its colon form by a positional marker, in list order. For
    // "pkg.f(:xdo_user_name, :x)" the block calls pkg.f(?, ?); position 1 gets the user name,
    // position 2 the literal text x, and the OUT result sits at position 3.
    List<String> binds = SQLUtil.extractSQLBindVariables(proc);
    String func = proc;
    for (String procArg : binds) {
      func = func.replace(":"+procArg, "?");
    }
    String pstmt = pstmt_template.replace("<plsql_function_name>", func);
    Logger.log("JNDI DataSource: function call: " + func, 1);
    CallableStatement cs = null;
    try {
      cs = conn.prepareCall(pstmt);
      int index = 1;
      for (String procArg : binds) {
        if (procArg.equalsIgnoreCase("xdo_user_name")) {
          cs.setString(index++, username);
        } else if (procArg.equalsIgnoreCase("xdo_user_roles")) {
          cs.setString(index++, roles);
        } else {
          cs.setString(index++, procArg);
        }
      }
      // The result slot is always the position after the last input bind.
      cs.registerOutParameter(index, java.sql.Types.NUMERIC);
      cs.execute();
      int result = cs.getInt(index);
      if (result >= 1) {
        return true;
      }
      Logger.log("JNDI DataSource: procedure call returned FALSE: " + func, 4);
      return false;
    } catch (Exception ex) {
      // On any exception the method returns false, unless ignoreException is set, in which case it
      // falls through to return true; an SQLException from closing the statement still propagates.
      Logger.log(this, ex, 5);
      
      if(!ignoreException)
    	  return false;
    	  
    } finally {
      if (cs != null) {
        cs.close();
      }
    }
    
    if(ignoreException)
    		  return true;
    	  else
    		  return false;
  }

  /**
   * Get a Olap connection from the Connection pool.
   *
   * Not supported.
   *
   * @return  Null. Not supported.
   * @exception   DataException  Database access errors.
   */
  @Override
public Object getOlapConnection() throws DataException {
    return null;
  }

  /**
   * Release the Olap connection to the Connection pool.
   *
   * Not supported.
   *
   * @param conn    An Olap connection.
   */
  @Override
public void closeOlapConnection(Object conn) {
  }
  
  /**
   * Builds a pre-step only for the hcm stripe, and only while the ENABLE_HCM_PII_VPD data model
   * property is "true". The PER_PII_VPD package check hits the database until a static flag
   * records success. If the package is missing, the property is set to "false", so later calls
   * return early. Any exception, such as an absent property, yields null, which means no pre-step.
   */
  protected String getFAPreProcess(String stripeName, Connection conn){
	  String preprocessor = null;

	  try{
		  if(conn != null && stripeName != null && stripeName.equalsIgnoreCase("hcm") && MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("ENABLE_HCM_PII_VPD").equalsIgnoreCase("true"))
		  {
			  if(PlsqlPkgVariable.isMPkgExist() || PlsqlPkgVariable.checkPkgExists("PER_PII_VPD", conn, getQueryTimeout()))
			  {
				  // The CASE turns the package's 'T' reply into a PL/SQL boolean, so
				  // runProcedure's template can assign it to l_flag.
				  preprocessor = "case PER_PII_VPD.SET_BIP_EXEC_FLAG('TRUE') when 'T' then TRUE else FALSE end";
				  
				  if(!PlsqlPkgVariable.isMPkgExist())
					  PlsqlPkgVariable.setMPkgExist(true);
			  }
			  else
				  MemoryGuard.getMemoryGuard().setDMProperty("ENABLE_HCM_PII_VPD", "false");
		  }
	  }catch(Exception e){
		  preprocessor = null;
	  }
	return preprocessor;
  }
  
  /**
   * Uses the same gating and package caching as getFAPreProcess, but passes 'FALSE' to
   * SET_BIP_EXEC_FLAG so the flag is reset before the connection is closed.
   */
  protected String getFAPostProcess(String stripeName, Connection conn){
	  String postprocessor = null;
	  
	  try{
		  if(conn != null && stripeName != null && stripeName.equalsIgnoreCase("hcm") && MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("ENABLE_HCM_PII_VPD").equalsIgnoreCase("true"))
		  {
			  if(PlsqlPkgVariable.isMPkgExist() || PlsqlPkgVariable.checkPkgExists("PER_PII_VPD", conn, getQueryTimeout()))
			  {
				  postprocessor = "case PER_PII_VPD.SET_BIP_EXEC_FLAG('FALSE') when 'T' then TRUE else FALSE end";
				  
				  if(!PlsqlPkgVariable.isMPkgExist())
					  PlsqlPkgVariable.setMPkgExist(true);
			  }
			  else
				  MemoryGuard.getMemoryGuard().setDMProperty("ENABLE_HCM_PII_VPD", "false");
		  }
	  }catch(Exception e){
		  postprocessor = null;
	  }
	  
	  return postprocessor;
  }
  
  //extract stripe name from the jdbc data source name
  private String getStripeName(String dataSourceName){
	  // A name with an underscore after its first character must equal one of the SystemProperties
	  // database names to map to fscm, crm or hcm, and otherwise maps to null. Any other name is
	  // taken as the stripe itself, so "hcm" maps to "hcm", "X_DB" to null and "_x" to "_x".
	  String mStripeName = null;
	  
	  if (dataSourceName == null || dataSourceName.equals(""))
		  return null;
	  
	  //means a dib
	  if(dataSourceName.indexOf("_") > 0)
	  {
		  if(SystemProperties.FUSION_FSCM_DB.equalsIgnoreCase(dataSourceName))
			  mStripeName = "fscm";
		  else if(SystemProperties.FUSION_CRM_DB.equalsIgnoreCase(dataSourceName))
			  mStripeName = "crm";
		  else if(SystemProperties.FUSION_HCM_DB.equalsIgnoreCase(dataSourceName))
			  mStripeName = "hcm";
	  }
	  else
	  {
		  mStripeName = dataSourceName;
	  }

	  return mStripeName;
  }
  /**
   * Stays 600 when SQL_QUERY_TIMEOUT is missing or not an integer; the value is passed to the
   * package-existence check.
   */
  private int getQueryTimeout(){
	  int timeout = 600;
	  
	  try{
		  timeout = Integer.parseInt(MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("SQL_QUERY_TIMEOUT"));
	  } catch(Exception e){
		  //do nothing get default
	  }
	  
	  return timeout;
  }
  
  /**
   * Get a Connection from the Connection pool for fusion appliction.
   *
   * @return  A JDBC connection.
   * @param pillerName the pillar data source name
   * @param jndiname the JNDI name used when none is set
   * @exception   DataException  Database access errors.
   */
  public Connection getFAConnection(String pillerName, String jndiname) throws DataException {
	    // Runs the same sequence as getConnectionInternally, except that the pre-step comes from
	    // the pillar's stripe rather than m_preprocessor and runs with ignoreException true, so
	    // only a FALSE result closes the connection. The first jndiname given fills a null
	    // m_jndiName, which then sticks for later calls and serves as the lock.
	    Connection conn = null;
	    Logger.log("Invoking getFAConnection:" + pillerName, 3);
	    
	    try {
	      if(m_jndiName == null)
	    	  m_jndiName = jndiname;
	      
	      if (m_initContext == null) {
	        synchronized(m_jndiName) {
	          if (m_initContext == null) {
	            m_initContext = getContext();
	          }
	        }
	      }

	      javax.sql.DataSource ds =
	        (javax.sql.DataSource)m_initContext.lookup(m_jndiName);

	      conn = ds.getConnection();

	      reinitializeDBSession(conn);
	      
	      String preprocessor = getFAPreProcess(getStripeName(pillerName),conn);

	      if (preprocessor != null && !"".equals(preprocessor)) {
	        Logger.log("Invoking BIP JNDI FA-Pre-processor function", 3);
	        if (!runProcedure(conn, preprocessor, true)) {
	          if (conn != null) {
	            try {
	              conn.close();
	            } catch (SQLException ex) {
	              Logger.log(this, ex, 5);
	            }
	          }
	          throw new DataException("Pre process call failed.");        
	        }
	      }

	      if (m_proxyAuthentication && conn != null) {
	        XDOPrincipal user =
	          (XDOPrincipal) GlobalUser.get();
	        String username = "";
	        if (user != null) {
	          username = user.getProperty("username");
	        } else {
	          Logger.log(this, "Principal is not set on the local thread", 5);
	        }
	        Properties p = new Properties();
	        p.setProperty("proxytype", Integer.toString(OracleConnection.PROXYTYPE_USER_NAME));
	        p.setProperty(OracleConnection.PROXY_USER_NAME, username);
	        if (conn instanceof OracleConnection) {
	          OracleConnection oc = (OracleConnection)conn;
	          try {
	            oc.openProxySession(OracleConnection.PROXYTYPE_USER_NAME, p);
	          } catch (SQLException ex) {
	            try {
	              conn.close();
	            } catch (SQLException ce) {
	              Logger.log(this, ce, 5);
	            }
	            throw ex;
	          }
	        } else {
	          Logger.log("Unable to use proxy authentication: " + conn.getClass().getName(), 5);
	        }
	      }
	      Logger.log("getFAConnection: returning connection successfully for "+ pillerName, 3);
	      return conn;

	    } catch (Exception e) {
	      throw new DataException(e);
	    }
	  }
  
  /**
   * Runs the stripe's post-step and closes the connection. Exceptions from the post-step are
   * swallowed so the close still runs, and a close failure is only logged.
   */
  public void releaseFAConnection(String pillarName, Connection conn) {	    
	    try {
	    	Logger.log("Invoking releaseFAConnection FA Post-processor function:" + pillarName, 3);
	      if (conn != null) {
	        String postProcessor = getFAPostProcess(getStripeName(pillarName),conn);
	        if (postProcessor != null && !"".equals(postProcessor)) {
	          Logger.log("Invoking JNDI BIP FA Post-processor function", 3);
	          try{
	        	  runProcedure(conn, postProcessor, true);
	          } catch (Exception e){
	        	  //ignore any exceptions so that the connection is still closed
	          } 
	        }
	        conn.close();
	      }
	    } catch (SQLException e) {
	      Logger.log(e, 4);
	    }
	    
	    Logger.log("Returning from releaseFAConnection:" + pillarName, 3);
	  }
  
  /**
   * Returns the shared context, building it on first use under the same rules as getFAConnection,
   * so either may be called first.
   */
  public InitialContext getJNDIContext(String jndiname)  throws NamingException {
	  
	  if(m_jndiName == null)
    	  m_jndiName = jndiname;
	  
	  if (m_initContext == null) {
	        synchronized(m_jndiName) {
	          if (m_initContext == null) {
	            m_initContext = getContext();
	          }
	        }
	      }
	  
	  return  m_initContext;
  }
  
  /**
   * Null or empty names are never system names; any other name must match an entry exactly, case
   * included.
   */
  public static boolean isSystemJndiDataSource(String jndiName) {
	  if(jndiName == null || jndiName.isEmpty())
		  return false;
	  
	  synchronized(jndiSystemDataSources) {
		  return jndiSystemDataSources.contains(jndiName);
	  }
  }
}
