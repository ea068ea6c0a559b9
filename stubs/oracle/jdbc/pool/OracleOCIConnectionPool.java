// Stand-in for the database vendor's JDBC driver (oracle.jdbc.pool): the pool over the vendor's
// native client. That client is not installed, so the pool hands out no connection.
package oracle.jdbc.pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class OracleOCIConnectionPool {
  public static final int PROXYTYPE_USER_NAME = 1;
  public static final String CONNPOOL_MIN_LIMIT = "connpool_min_limit";
  public static final String CONNPOOL_MAX_LIMIT = "connpool_max_limit";
  public static final String CONNPOOL_INCREMENT = "connpool_increment";

  private String m_url;

  public void setUser(String user) {
  }

  public void setPassword(String password) {
  }

  public void setURL(String url) {
    m_url = url;
  }

  public void setPoolConfig(Properties config) throws SQLException {
  }

  /**
   * This always throws, unlike the vendor pool, which hands out a pooled connection. The user,
   * password and pool settings given to this stub are ignored.
   */
  public Connection getConnection() throws SQLException {
    throw new SQLException("The native database client is not installed; no OCI pool for " + m_url);
  }

  public Connection getProxyConnection(int type, Properties props) throws SQLException {
    return getConnection();
  }
}
