// Stand-in for the database vendor's JDBC driver (oracle.sql): the vendor external-file LOB. Only
// that vendor's connections return one.
package oracle.sql;

import java.sql.SQLException;

/**
 * An interface here, unlike the driver, where oracle.sql.BFILE is a class.
 */
public interface BFILE {
  void openFile() throws SQLException;

  void closeFile() throws SQLException;

  long length() throws SQLException;

  byte[] getBytes(long pos, int length) throws SQLException;
}
