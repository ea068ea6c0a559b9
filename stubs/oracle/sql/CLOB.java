// Stand-in for the database vendor's JDBC driver (oracle.sql): the vendor character LOB. Only that
// vendor's connections return one; other drivers' LOBs are plain java.sql.Clob.
package oracle.sql;

import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * An interface here, unlike the driver, where oracle.sql.CLOB is a class.
 */
public interface CLOB extends Clob {
  Writer getCharacterOutputStream() throws SQLException;
}
