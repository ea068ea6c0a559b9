/*
 * Binds a primitive int at a fixed 1-based parameter position, so SQL NULL cannot be bound;
 * toString gives its decimal text, e.g. "42".
 */
package oracle.xdo.servlet.data.server;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Set integer.
 */
public class SQLParamInteger implements SQLParam {
	private int m_value;
	private int m_position;
	
	public SQLParamInteger(int position, int value) {
		m_value = value;
		m_position = position;
	}
	
	public void set(PreparedStatement pstmt) throws SQLException {
		pstmt.setInt(m_position, m_value);
	}
	
	public String toString() {
		return "" + m_value;
	}
}
