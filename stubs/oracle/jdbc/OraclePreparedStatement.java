// Stand-in for the database vendor's JDBC driver (oracle.jdbc): the vendor statement type; only
// statements of that vendor's connections are one.
package oracle.jdbc;

import java.sql.PreparedStatement;

public interface OraclePreparedStatement extends PreparedStatement {
}
