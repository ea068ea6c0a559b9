package oracle.xdo.servlet.data.server;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

/**
 * Set date.
 */
public class SQLParamDate implements SQLParam {
  private Date m_value;
  private int m_position;
  
  public SQLParamDate(int position, Date value) {
    m_value = value;
    m_position = position;
  }
  
  /**
   * A null date binds SQL NULL at this position. A set date is sent as a Timestamp, so its time of
   * day is kept.
   */
  public void set(PreparedStatement pstmt) throws SQLException {
    if (m_value != null) {
      pstmt.setTimestamp(m_position, new Timestamp(m_value.getTime()));
    } else {
      pstmt.setNull(m_position, Types.TIMESTAMP);
    }
  }

  public String toString() {
    return String.valueOf(m_value);
  }
}
