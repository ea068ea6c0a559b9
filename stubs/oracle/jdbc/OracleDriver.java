// Stand-in for the database vendor's JDBC driver (oracle.jdbc): the driver under its short name;
// refuses as oracle.jdbc.driver.OracleDriver does.
package oracle.jdbc;

public class OracleDriver extends oracle.jdbc.driver.OracleDriver {
}
