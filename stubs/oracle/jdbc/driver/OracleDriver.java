// Stand-in for the database vendor's JDBC driver (oracle.jdbc.driver): the driver class. The
// vendor's driver is not on the class path, so it takes jdbc:oracle: URLs only to refuse them;
// connections come from the drivers that are there (PostgreSQL).
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {

  /**
   * A jdbc:oracle: URL always fails here, unlike the vendor driver, which opens a connection. Any
   * other URL gives null, as the Driver contract asks.
   */
  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url))
      return null;
    throw new SQLException("No JDBC driver for " + url + " is installed; use the PostgreSQL driver");
  }

  public boolean acceptsURL(String url) {
    return url != null && url.startsWith("jdbc:oracle:");
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() {
    return 0;
  }

  public int getMinorVersion() {
    return 0;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
