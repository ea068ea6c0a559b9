/*
 * Binds a fixed boolean value at a fixed statement parameter position.
 */
package oracle.xdo.servlet.data.server;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Boolean query parameters.
 */

 public class SQLParamBoolean implements SQLParam
{
  private boolean m_value;
  /**
   * This is a JDBC parameter index, which starts at 1.
   */
  private int m_position;

  public SQLParamBoolean(int position, boolean b)
  {
    m_value = b;
    m_position = position;
  }

  public void set(PreparedStatement pstmt ) throws SQLException
  {
    pstmt.setBoolean(m_position,m_value);
  }

  /**
   * Gives only the value, for example true; createKey uses this text in cache keys.
   */
  public String toString()
  {
    return "" + m_value;
  }
}
