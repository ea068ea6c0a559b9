/*
 * Binds a primitive float at a fixed 1-based parameter position; toString gives its decimal text,
 * e.g. 1.5f gives "1.5".
 */
package oracle.xdo.servlet.data.server;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Set float.
 */
public class SQLParamFloat implements SQLParam {
	private float m_value;
	private int m_position;
	
	public SQLParamFloat(int position,  float value) {
		m_value = value;
		m_position = position;
	}
	
	public void set(PreparedStatement pstmt) throws SQLException {
		pstmt.setFloat(m_position, m_value);
	}
	
	public String toString() {
		return "" + m_value;
	}
}
