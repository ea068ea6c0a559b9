/*
 * Holds the request's query parameters in insertion order. The service reads them by index and
 * skips null entries when converting.
 */
package oracle.xdo.vo.webservice;

import java.util.ArrayList;
import java.util.List;

public class VOParametersList {
	
		 protected List<VOParameter> m_list   = new ArrayList<VOParameter>();

		public List<VOParameter> getVOParameterList() {
			return m_list;
		}

		public void setVOParameterList(List<VOParameter> m_list) {
			this.m_list = m_list;
		}
		
		public void addVOParameter(VOParameter voParameter)
		{
			m_list.add(voParameter);
		}
		 

	}
