/*
 * Holds the settings for an LDAP directory data source and hands out one lazily built
 * InitialLdapContext through getInitialContext. closeContext() closes and discards that context,
 * so the next call rebuilds it. Setters trim their input and ignore null, so a value cannot be
 * cleared once set. The JDBC and OLAP methods required by the data source contract return null or
 * do nothing, and the static testConnection checks settings by binding once and closing.
 */
package oracle.xdo.servlet.data;

import java.sql.Connection;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;

import oracle.xdo.common.log.Logger;

/**
 * Implements DataSource interface.
 */
public class LDAPDataSource extends AbstractDataSource {
  /**
   * Default for m_ldapFactory, the JDK's LDAP initial context factory, used unless setLdapFactory
   * supplies another.
   */
  public static final String LDAP_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";

  protected String m_name; // JNDI DB datasource name

  protected String m_url;

  protected String m_username;

  protected String m_password;

  protected String m_ldapFactory = LDAP_FACTORY;

  /**
   * Cached context shared by all callers and guarded by the m_name monitor, so setName must be
   * called before getInitialContext or closeContext().
   */
  protected InitialContext m_initContext;
  
  protected String m_newName;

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
    return "ldap";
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
   * Get LDAP factory.
   *
   * @return  LDAP factory used to access the directory service.
   */
  public String getLdapFactory() {
    return m_ldapFactory;
  }

  /**
   * With a URL, it binds with the configured factory and credentials, sending empty strings for an
   * unset user or password. Without a URL, the default InitialLdapContext reads its settings from
   * the environment. The empty Control array means no request controls are sent.
   */
  private InitialContext getInternalContext()
    throws NamingException {
    try {
      InitialContext ctx = null;
      if (m_url != null && m_url.length() > 0) {
        Properties env = new Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, m_ldapFactory);
        env.put(Context.PROVIDER_URL, m_url);
        env.put(Context.SECURITY_PRINCIPAL,
          (m_username != null) ? m_username: "");
        env.put(Context.SECURITY_CREDENTIALS,
          (m_password != null) ? m_password: "");
        ctx = new InitialLdapContext(env, new Control[]{});
      } else {
        ctx = new InitialLdapContext();
      }
      return ctx;

    } catch (NamingException e) {
      throw e;
    }
  }

  /**
   * Get the initial context.
   *
   * @return  LDAP initial context.
   * @exception   NamingException  Directory access errors.
   */
  @Override
public InitialContext getInitialContext() throws NamingException {
    try {
      // The context is created only on the first call; every caller then gets the same instance
      // until closeContext() resets it.
      synchronized(m_name) {
        if (m_initContext == null) {
          m_initContext = getInternalContext();
        }
      }
      return m_initContext;

    } catch (NamingException e) {
      throw e;
    }
  }

  /**
   * Release the connection to the Connection pool.
   *
   * Not supported.
   *
   * @param conn    A JDBC connection.
   */
  @Override
public void releaseConnection(Connection conn) {
  }

  /**
   * Close the initial context.
   *
   * @param context   LDAP initial context.
   * @exception NamingException
   */
  @Override
public void closeContext(InitialContext context)
    throws NamingException {
    // Closes only the context passed in, which need not be the cached one, and logs a close
    // failure rather than throwing it.
    try {
      if (context != null) {
        context.close();
      }
    } catch (NamingException e) {
      Logger.log(e, 4);
    }
  }

  /**
   * Close the initial context.
   *
   * @exception NamingException
   */
  public void closeContext()
    throws NamingException {
    // The field is set to null after closing so that getInitialContext builds a fresh context next
    // time.
    synchronized(m_name) {
      if (m_initContext != null) {
        m_initContext.close();
        m_initContext = null;
      }
    }
  }

  /**
   * Set DataSource name.
   *
   * @param name
   *           DataSource name.
   */
  @Override
public void setName(String name) {
    // Null is ignored and other values are trimmed, as in every setter below except setNewName.
    if (name != null) {
      m_name = name.trim();
    }
  }

  /**
   * Set JNDI URL.
   *
   * @param url
   *           LDAP provider URL.
   */
  public void setUrl(String url) {
    if (url != null) {
      m_url = url.trim();
    }
  }

  /**
   * Set database user name.
   *
   * @param username
   *           User name for the database connection.
   */
  public void setUsername(String username) {
    if (username != null) {
      m_username = username.trim();
    }
  }

  /**
   * Set database password.
   *
   * @param password
   *           Password for the database connection.
   */
  public void setPassword(String password) {
    if (password != null) {
      m_password = password.trim();
    }
  }

  /**
   * Set LDAP factory.
   *
   * @param ldapFactory
   *           LDAP factory used to access the directory service.
   */
  public void setLdapFactory(String ldapFactory) {
    if (ldapFactory != null) {
      m_ldapFactory = ldapFactory.trim();
    }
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
   * Get a connection from the Connection pool.
   *
   * Not supported.
   *
   * @return  Null. Not supported.
   * @exception   DataException  Database access errors.
   */
  @Override
public Connection getConnection() throws DataException {
    // No JDBC connection exists for an LDAP source, so callers receive null.
    return null;
  }

  /**
   * Test LDAP Connection.
   *
   * @param ldapFactory
   *           LDAP context factory
   * @param url
   *           LDAP URL
   * @param username
   *           User name
   * @param password
   *           User password
   * @exception NamingException
   */
  public static void testConnection(String ldapFactory, String url,
    String username, String password) throws NamingException {

    // Builds a context from the arguments alone and ignores this instance's fields. A bind failure
    // logs the URL, user and factory but not the password, then rethrows, and any context that was
    // made is closed.
    InitialContext ctx = null;

    try {
      Properties env = new Properties();
      env.put(Context.INITIAL_CONTEXT_FACTORY, ldapFactory);
      env.put(Context.PROVIDER_URL, url);
      env.put(Context.SECURITY_PRINCIPAL, username);
      env.put(Context.SECURITY_CREDENTIALS, password);

      ctx =
          new InitialLdapContext(env, new Control[]{});
    } catch (NamingException e) {
      Logger.log(url, 4);
      Logger.log(username, 4);
      Logger.log(ldapFactory, 4);
      Logger.log(e, 4);
      throw e;
    } finally {
      if (ctx != null)
        ctx.close();
    }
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
   * Get a connection from the Connection pool.
   *
   * Not supported.
   *
   * @return  Null. Not supported.
   * @exception   DataException  Database access errors.
   */
  @Override
protected Connection getConnectionInternally() throws DataException {
    // Returns null like getConnection, since an LDAP source has no JDBC connection.
    return null;
  }
}
