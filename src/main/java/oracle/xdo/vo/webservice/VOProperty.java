/*
 * Holds the name and value of one request property, copied field by field into the data-engine
 * property type.
 */
package oracle.xdo.vo.webservice;

public class VOProperty {
	
	String  m_name;
	String m_value;
	
	public String getPropertyName() {
		return m_name;
	}
	public void setPropertyName(String m_name) {
		this.m_name = m_name;
	}
	public String getPropertyValue() {
		return m_value;
	}
	public void setPropertyValue(String m_value) {
		this.m_value = m_value;
	}
	
	

}
