/*
 * Holds request properties in insertion order. The service passes the data engine no property list
 * when this list is empty.
 */
package oracle.xdo.vo.webservice;

import java.util.ArrayList;
import java.util.List;

public class VOPropertiesList {
	
	 protected List<VOProperty> m_list   = new ArrayList<VOProperty>();

	public List<VOProperty> getVOPropertyList() {
		return m_list;
	}

	public void setVOPropertyList(List<VOProperty> m_list) {
		this.m_list = m_list;
	}
	
	public void addVOProperty(VOProperty voProperty)
	{
		m_list.add(voProperty);
	}

}
