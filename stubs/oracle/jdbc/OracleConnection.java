// Stand-in for the database vendor's JDBC driver (oracle.jdbc): the vendor connection type. No
// connection of the drivers in use (PostgreSQL) is one, so callers that test instanceof skip the
// vendor-only calls.
package oracle.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public interface OracleConnection extends Connection {
  int PROXYTYPE_USER_NAME = 1;
  String PROXY_USER_NAME = "PROXY_USER_NAME";

  void openProxySession(int type, Properties props) throws SQLException;

  void setSessionTimeZone(String zone) throws SQLException;
}
