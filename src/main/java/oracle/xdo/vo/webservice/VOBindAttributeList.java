/*
 * Wraps an ordered list of bind attributes, which starts empty. The service appends one entry per
 * bind parameter of a copied definition.
 */
package oracle.xdo.vo.webservice;

import java.util.ArrayList;
import java.util.List;

public class VOBindAttributeList {
	
	 protected List<VOBindAttribute> m_list   = new ArrayList<VOBindAttribute>();

	public List<VOBindAttribute> getM_list() {
		return m_list;
	}

	public void setM_list(List<VOBindAttribute> m_list) {
		this.m_list = m_list;
	} 

}
