/*
 * Holds the name and value of one query parameter, copied field by field to and from the
 * data-engine parameter type.
 */
package oracle.xdo.vo.webservice;

public class VOParameter {
	
	String  m_name;
	String m_value;
	
	public String getParameterName() {
		return m_name;
	}
	public void setParameterName(String m_name) {
		this.m_name = m_name;
	}
	public String getParameterValue() {
		return m_value;
	}
	public void setParameterValue(String m_value) {
		this.m_value = m_value;
	}
	
	

}
