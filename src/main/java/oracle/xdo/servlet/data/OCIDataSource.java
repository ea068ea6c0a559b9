/*
 * Hands out connections, plain or proxied, from an Oracle OCI connection pool built lazily from
 * the stored user, password and URL. Both getConnection and getProxyConnection create the pool on
 * first use through a synchronized method, so the credentials must be set before the first
 * request. Both return null when the pool could not be created. The pool reference is volatile, so
 * a pool built by one thread is seen by the others without locking.
 */
package oracle.xdo.servlet.data;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.InitialContext;

import oracle.jdbc.pool.OracleOCIConnectionPool;
import oracle.xdo.common.log.Logger;

public class OCIDataSource extends AbstractDataSource {
  private String m_name;
  private String m_url;
  private String m_username;
  private String m_password;
  private String m_driver;
  /**
   * Null until the first successful creation; once set it is never replaced, so later changes to
   * the user, password or URL do not reach it.
   */
  private volatile OracleOCIConnectionPool m_pool;
  protected String m_newName;

  public OCIDataSource() {
  }

  public String getName() {
      return m_name;
  }

  public String getNewName() {
    return m_newName;
  }
  
  /**
   * Returns null rather than throwing when the pool could not be created; SQL failures from the
   * pool are wrapped in DataException.
   */
  public Connection getConnection() throws DataException {
      if( m_pool == null )
          createConnectionPool();
      
      if( m_pool != null ) {
          try {
              return m_pool.getConnection();
          } catch( SQLException e ) {
              throw new DataException(e);
          }
      }
        
      return null;
  }

  protected Connection getConnectionInternally() throws DataException {
	  return null;
  }

  public InitialContext getInitialContext() {
      return null;
  }

  /**
   * Returns a proxy connection for this data source that uses the specified
   * proxy user as the current Mid-tier user.
   * @param proxyUser The proxy user that will be used in the authentication
   * @param proxyPassword The password for the proxy user, if any.
   * 
   * @return A proxy connection to the datasource that uses the proxy_user as the
   * current mid-tier user.
   */
  public Connection getProxyConnection(String proxyUser, String proxyPassword) throws DataException {
      if( m_pool == null )
          createConnectionPool();
      
      if( m_pool != null ) {
          // The proxy user name is always set; the password property is added only when one is
          // given.
          Properties p = new Properties();
          p.setProperty( "proxy_user_name", proxyUser );
          if( proxyPassword != null )
              p.setProperty( "proxy_password", proxyPassword );
          
          try {
              return m_pool.getProxyConnection(OracleOCIConnectionPool.PROXYTYPE_USER_NAME, p);
          } catch( SQLException e ) {
              throw new DataException(e);
          }
      }
      
      return null;
  }
  
  /**
   * Checks again under the lock, so two threads that both passed the unlocked null check still
   * build only one pool.
   */
  private synchronized void createConnectionPool() {
      if( m_pool == null ) {
          Properties poolConfig = new Properties();
          // The pool holds between 1 and 3 connections and grows one at a time.
          poolConfig.put(OracleOCIConnectionPool.CONNPOOL_MAX_LIMIT, "3");
          poolConfig.put(OracleOCIConnectionPool.CONNPOOL_MIN_LIMIT, "1");
          poolConfig.put(OracleOCIConnectionPool.CONNPOOL_INCREMENT, "1");

          try {
              OracleOCIConnectionPool pool = new OracleOCIConnectionPool ();
              pool.setUser(m_username);
              pool.setPassword(m_password);
              pool.setURL(m_url);
              pool.setPoolConfig(poolConfig);
              // Assigned only after every setting is applied, so other threads never see a pool
              // that is only partly configured.
              m_pool = pool;
          } catch (SQLException sqle) {
              // The pool stays null, so the next request retries creation.
              Logger.log( sqle, Logger.EXCEPTION );
          }
      }
  }

  /**
   * Null is ignored; close failures are logged rather than thrown.
   */
  public void releaseConnection(Connection conn) {
      try {
          if( conn != null )
              conn.close();
      } catch (SQLException e) {
          Logger.log( e, Logger.EXCEPTION );
      }
  }

  public void closeContext(InitialContext context) {
  }

  public void setName( String name ) {
    m_name = name;
  }

  public void setUrl(String inUrl) {
    m_url = inUrl;
  }

  public void setUsername(String inUsername) {
    m_username = inUsername;
  }

  public void setPassword(String inPassword) {
    m_password = inPassword;
  }

  /**
   * Null or empty names are ignored; otherwise the trimmed name is stored and registered through
   * JDBCUtil.
   */
  public void setDriver(String inDriver) {
    if (inDriver != null && !"".equals(inDriver)) {
      m_driver = inDriver.trim();
      JDBCUtil.registerDriver(m_driver);
    }
  }

  public String getType() {
      return "oci";
  }
  
  public void setNewName(String name) {
    m_newName = name;
  }

  public Object getOlapConnection() throws DataException {
      return null;
  }

  public void closeOlapConnection(Object conn) {    
  }
}
