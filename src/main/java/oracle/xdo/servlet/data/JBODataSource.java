/*
 * Holds the settings for a remote application-module connection and turns them into JNDI
 * environments. setUrl splits the URL into host and port, and setEjbBeanName derives the lookup
 * name, so both should run before getInitialContext or getEnvDetails read those fields.
 * getInitialContext builds one InitialContext lazily and caches it on the instance. The static
 * testConnection overloads build their own environment, create a module to prove the settings
 * work, and then remove it. No JDBC or OLAP connection is produced: those getters return null.
 */
package oracle.xdo.servlet.data;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.jbo.ApplicationModule;
import oracle.jbo.ApplicationModuleHome;
import oracle.jbo.common.JboEnvUtil;
import oracle.xdo.common.log.Logger;

/**
 * This is the ApplicationModule connection definition.
 */
public class JBODataSource extends AbstractDataSource {
  /**
   * Default for m_jboFactory; setJboFactoryClass replaces it.
   */
  public static final String JBO_FACTORY = "oracle.j2ee.rmi.RMIInitialContextFactory";

  protected String m_name;

  protected String m_url;

  protected String m_username;

  protected String m_password;

  protected String m_jboJndiContextName;

  protected String m_jboJndiDBName;

  protected String m_amDefinitionaName;

  protected String m_ejbBeanName;

  protected String m_jboFactory = JBO_FACTORY;

  protected String m_newName;

  /**
   * Built once by getInitialContext and then shared by every caller of this instance.
   */
  protected InitialContext m_initContext;

  /**
   * Both filled only by setUrl; the port stays text until an environment is built, where new
   * Integer parses it.
   */
  protected String m_hostname;

  protected String m_port;

  /**
   * Set by setEjbBeanName to the bean name plus JBO_GENERIC_EJB_NAME, and used as the JNDI lookup
   * name for the module home.
   */
  protected String m_genericAmName;

  /**
   * Suffix joined to a bean name: bean "Orders" gives
   * "Orders#oracle.jbo.common.remote.ejb.RemoteApplicationModuleEJB3".
   */
  public static final String JBO_GENERIC_EJB_NAME =
    "#oracle.jbo.common.remote.ejb.RemoteApplicationModuleEJB3";

  public static final String JBO_APPLICATION_NAME =
    "oracle.apps.fnd.applcore.common.applicationModule.OAAppModule";

  public static final String JBO_APPMODULE_LOCAL_NAME = "OAAppModuleLocal";

  public static final String JBO_APPMODULE_CONFIG_NAME = "AppModuleConfig";
  /**
   * Environment key that carries the lookup name; createAppModule reads the name back under this
   * key.
   */
  public static final String JBO_GENERIC_AM_NAME = "genericAMName";
  public static final String JBO_APPMODULE_NAME = "AppModuleName";

  public JBODataSource() {
    super();
  }
  
  public String getHostname() {
    return m_hostname;
  }
  
  public String getPort() {
    return m_port;
  }

  /**
   * A NamingException from close is logged rather than thrown, so the declared exception does not
   * reach the caller from here.
   */
  public void closeContext(InitialContext context) throws NamingException {
    try {
      if (context != null) {
          context.close();
      }
    } catch (NamingException e) {
        Logger.log(e, 4);
    } 
  }

  public void closeOlapConnection(Object conn) {
  }
  
  public Connection getConnection() throws DataException {
    return null;
  }

  public String getName() {
    return m_name;
  }

  public String getNewName() {
    return m_newName;
  }

  public String getType() {
    return "jbo";
  }
  
  public String getUrl() {
    return m_url;
  }
  
  public String getUsername() {
    return m_username;
  }
  
  public String getPassword() {
    return m_password;
  }
  
  public String getJboFactoryClass() {
    return m_jboFactory;
  }
  
  public String getJboJndiContextName() {
    return m_jboJndiContextName;
  }
  
  public String getJboJndiDBName() {
    return m_jboJndiDBName;
  }
  
  public String getAmDefinitionName() {
    return m_amDefinitionaName;
  }
  
  public String getEjbBeanName() {
    return m_ejbBeanName;
  }
  
  public String getGenericAMName() {
    return m_genericAmName;
  }
  
  /**
   * Builds a new context on every call. A non-empty URL gives an environment with host, port and
   * internal connection name; otherwise the default InitialContext is used. A port that is not all
   * digits makes new Integer throw NumberFormatException, which this catch does not handle.
   */
  private InitialContext getInternalContext() throws NamingException {
    try {
      InitialContext ctx = null;
      if (m_url != null && m_url.length() > 0) {
          Hashtable env = new Hashtable();
          env.put(Context.INITIAL_CONTEXT_FACTORY, 
                                    "oracle.jbo.common.JboInitialContextFactory");
          env.put("DeployPlatform", "EjbWls");
          env.put("HostName", m_hostname);
          env.put("ConnectionPort", new Integer(m_port));
          env.put("jbo.server.internal_connection", m_jboJndiDBName);
          ctx = new InitialContext(env);
      } else {
          ctx = new InitialContext();
      }
      return ctx;
    } catch(NamingException e) {
      throw e;
    }
 
  }

  /**
   * Initializes internal property and caches the value for future use
   */
  public InitialContext getInitialContext() throws NamingException {
    // Double-checked creation locks on m_name, so setName must have run first, or synchronizing on
    // null throws NullPointerException.
    try {
      if (m_initContext == null) {
          synchronized (m_name) {
              if (m_initContext == null) {
                  m_initContext = getInternalContext();
              }
          }
      }
      // return context
      return m_initContext;
    } catch (NamingException e) {
        throw e;
    }
  }
  
  protected Connection getConnectionInternally() throws DataException{
    return null;
  }
  
  public void releaseConnection(Connection conn) {
    try {
      if (conn != null) {
          conn.close();
      }
    } catch (SQLException e) {
        Logger.log(e, 4);
    }
  }
  
  public void setName(String name) {
    if (name != null) {
        m_name = name.trim();
    }
  }

  public void setUrl(String url) {
    if(url != null) {
      m_port = url.substring(url.lastIndexOf(":")+1);
      m_hostname = url.substring(url.indexOf("//")+2, url.lastIndexOf(":"));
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
  /**
   * Also overwrites the module definition name, so whichever of this and setAmDefinitionName runs
   * last decides that value.
   */
  public void setJboFactoryClass(String factory) {
    //the same as the amDefinitonName
    if (factory != null) {
        m_jboFactory = factory.trim();
        m_amDefinitionaName = factory.trim();
    }
  }
  public void setJboJndiContextName(String jboJndiContextName) {
    if (jboJndiContextName != null) {
        m_jboJndiContextName = jboJndiContextName.trim();
    }
  }
  public void setJboJndiDBName(String jboJndiDBName) {
    if (jboJndiDBName != null) {
        m_jboJndiDBName = jboJndiDBName.trim();
    }
  }
  public void setAmDefinitionName(String amDefinitionName) {
    if (amDefinitionName != null) {
        m_amDefinitionaName = amDefinitionName.trim();
    }
  }
  /**
   * Keeps m_genericAmName in step with the bean name; there is no separate setter for it.
   */
  public void setEjbBeanName(String ejbBeanName) {
    if (ejbBeanName != null) {
        m_ejbBeanName = ejbBeanName.trim();
        m_genericAmName = m_ejbBeanName + JBO_GENERIC_EJB_NAME;
    }
  }
  /**
   * Stores the new name requested for this connection.
   */
  public void setNewName(String name) {
    m_newName = name;
  }

  /**
   * Any failure, including a bad url or port, is printed and rethrown as NamingException. An AM
   * that was created is always removed in finally, because it only proves the connection works.
   */
  public static void testConnection (String jboFactory,
                                     String url,
                                     String username,
                                     String password,
                                     String beanName,
                                     String dbName) throws NamingException {
    ApplicationModule am = null;
    try {
      // Same host and port split as setUrl. A URL without ":" gives index -1 and a
      // StringIndexOutOfBoundsException, which the catch below turns into a NamingException.
      String port = url.substring(url.lastIndexOf(":")+1);
      String hostname = url.substring(url.indexOf("//")+2,
                                      url.lastIndexOf(":"));

      Hashtable env = new Hashtable();
      env.put(Context.INITIAL_CONTEXT_FACTORY, 
              "oracle.jbo.common.JboInitialContextFactory");
      env.put("DeployPlatform", "EjbWls");
      env.put("HostName", hostname);
      env.put("ConnectionPort", new Integer(port));
      env.put("jbo.server.internal_connection", dbName);
      // Credentials are added only when given, because Hashtable rejects null values.
      if (username != null) {
          env.put("java.naming.security.principal", username);
      }
      if (password != null) {
          env.put("java.naming.security.credentials", password);
      }
      // Application and configuration names are fixed constants here, not taken from the
      // arguments.
      env.put(JboEnvUtil.APPLICATION_NAME, JBO_APPLICATION_NAME);
      env.put(JboEnvUtil.APP_MODULE_CONFIG_NAME, JBO_APPMODULE_LOCAL_NAME);
      String genericName = beanName + JBO_GENERIC_EJB_NAME;
      env.put(JBO_GENERIC_AM_NAME, genericName);

      // A successful lookup, create and data-source connect is the whole test; the module is then
      // removed in finally.
      am = createAppModule(env);
    } catch(Exception e) {
      e.printStackTrace();
      NamingException ne = new NamingException(e.getMessage());
      ne.setRootCause(e);
      throw ne;
    } finally {
      if(am != null) {
          am.remove();
      }
    }
  }
  

  /**
   * Tests by configuration name instead of by host and port; the created root module is not kept.
   */
  public static void testConnection (String jboContextName, String amDefName) throws NamingException {
    try {
        oracle.jbo.client.Configuration.createRootApplicationModule(amDefName, jboContextName);
    } 
    catch (Exception ex) {
            
        Logger.log(jboContextName, 4);
        Logger.log(ex, 4);    
        // Only the message is carried over here; no root cause is set on this exception.
        throw new NamingException( ex.getMessage());
    } 
  } 

  /**
   * not implemented
   */
  public Object getOlapConnection() throws DataException{
    return null;
  }

  /**
   * Needs the environment to hold the lookup name under JBO_GENERIC_AM_NAME and the data-source
   * name under "jbo.server.internal_connection". It looks up the home, creates a module and
   * connects its transaction to that data source. The caller owns the returned module and must
   * remove it, as testConnection and cleanup do.
   */
  public static ApplicationModule createAppModule(Hashtable env) throws Exception{
      String dbName = (String) env.get("jbo.server.internal_connection");

      InitialContext initialCtx = new InitialContext(env);
      
      ApplicationModuleHome home = null;

      String amName = (String) env.get(JBO_GENERIC_AM_NAME);
      home = (ApplicationModuleHome) initialCtx.lookup(amName);

      ApplicationModule genericAM = home.create();
      System.out.println("genericAM:"+genericAM);
      genericAM.getTransaction().connectToDataSource(null,dbName,null,null,false);
        
      return genericAM;
  }
  
  /**
   * Same environment as testConnection, but built from this instance's fields, and it adds the
   * module definition name under JBO_APPMODULE_NAME. A null username, password, database name or
   * lookup name makes Hashtable.put throw NullPointerException, and an unset port makes new
   * Integer throw.
   */
  public Hashtable getEnvDetails(String username, String pwd) throws Exception{
      Hashtable env  = new Hashtable();
      env.put(Context.INITIAL_CONTEXT_FACTORY, 
              "oracle.jbo.common.JboInitialContextFactory");
      env.put("DeployPlatform", "EjbWls");
      env.put("HostName", m_hostname);
      env.put("ConnectionPort", new Integer(m_port));
      env.put("jbo.server.internal_connection", m_jboJndiDBName);
      env.put("java.naming.security.principal", username);
      env.put("java.naming.security.credentials", pwd);
      env.put(JboEnvUtil.APPLICATION_NAME, JBO_APPLICATION_NAME);
      env.put(JboEnvUtil.APP_MODULE_CONFIG_NAME, JBO_APPMODULE_LOCAL_NAME);
      env.put(JBO_GENERIC_AM_NAME, m_genericAmName);
      env.put(JBO_APPMODULE_NAME, m_amDefinitionaName);
      return env;
  }
  
  /**
   * Logs the module's release level and whether it is a root module before removing it. Any
   * Throwable is printed and swallowed, so cleanup never fails its caller.
   */
  public static void cleanup(ApplicationModule mAM) {
      try {
          if(mAM != null) {
              System.out.println("Removing AM=:"+mAM+":"+mAM.getReleaseLevel());
              if(mAM.isRoot()){
                System.out.println("isRoot: true");
              }
              else{
                System.out.println("isRoot: false");
              }
              mAM.remove();              
              System.out.println("AM removed............");
          }    

      } catch (Throwable t) {
          t.printStackTrace();
      }
  }
} // class JBODataSource
