/*
 * Binds its value onto a prepared statement; QueryCall calls set on each input before executing.
 */
package oracle.xdo.servlet.data.server;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Setting the query parameters.
 */
public  interface SQLParam
{
  public void set(PreparedStatement pstmt) throws SQLException;
}
