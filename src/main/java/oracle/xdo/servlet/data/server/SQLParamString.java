/*
 * Binds a string at a fixed 1-based position of a prepared statement; apart from the "*" case, the
 * value, null included, is passed to setString unchanged, and toString returns it raw.
 */
package oracle.xdo.servlet.data.server;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Set string.
 */
public class SQLParamString implements SQLParam {
	private String m_string;
	private int m_position;
	
	public SQLParamString(int position, String string) {
		m_string = string;
		m_position = position;
	}
	
	public void set(PreparedStatement pstmt) throws SQLException {
		// "*" is bound as null
		if ("*".equals(m_string)) {
			pstmt.setString(m_position, null);
		} else {
			pstmt.setString(m_position, m_string);
		}
	}
	
	public String toString() {
		return m_string;
	}
}
