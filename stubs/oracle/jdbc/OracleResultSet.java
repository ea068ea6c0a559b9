// Stand-in for the database vendor's JDBC driver (oracle.jdbc): the vendor result set type; only
// results of that vendor's connections are one.
package oracle.jdbc;

import java.sql.ResultSet;

public interface OracleResultSet extends ResultSet {
}
