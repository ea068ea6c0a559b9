// Stand-in for the database vendor's JDBC driver (oracle.jdbc.pool): a data source by URL, user and
// password; connections come from whichever installed JDBC driver takes the URL.
package oracle.jdbc.pool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class OracleDataSource {
  private String m_url;
  private String m_user;
  private String m_password;

  public void setURL(String url) {
    m_url = url;
  }

  public void setUser(String user) {
    m_user = user;
  }

  public void setPassword(String password) {
    m_password = password;
  }

  public Connection getConnection() throws SQLException {
    return DriverManager.getConnection(m_url, m_user, m_password);
  }
}
