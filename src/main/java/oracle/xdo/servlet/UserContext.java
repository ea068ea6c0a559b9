/*
 * Holds one user's per-report choices: the selected template and output format, and, for each
 * report parameter, a cached list of values and its first value. Setters ignore null arguments and
 * getters return null for them. Both LOV maps are cleared completely once they reach 30 entries.
 */
package oracle.xdo.servlet;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class UserContext implements Serializable {

	private HashMap m_table = new HashMap(30);
	/**
	 * Templates and formats share one map. Keys are "_xt" or "_xf" plus the report path, and this
	 * map has no size cap.
	 */
	private HashMap m_templatesAndFormats = new HashMap(10);
	private HashMap m_lovFirstValue = new HashMap(30);

	public UserContext(){}
	
	public void setReportTemplateName(String reportAbsPath, String templateName){
		if (reportAbsPath != null)
			m_templatesAndFormats.put("_xt" + reportAbsPath, templateName);
	}
	
	public void setReportOutputFormat(String reportAbsPath, String format){
		if (reportAbsPath != null)
			m_templatesAndFormats.put("_xf" + reportAbsPath, format);
	}

	public void setLOV(String reportAbsPath, String parameterName, Set lov){	
		if (reportAbsPath == null || parameterName == null || lov==null)
			return;
		
		// The cap is checked before inserting, so the 31st put, even one that replaces an existing
		// key, empties the map and leaves only the new entry.
		if(m_table.size()>= 30)m_table.clear();
		
		LOVKey key= new LOVKey();
		key.m_reportId = reportAbsPath;
		key.m_parameterId = parameterName;
		m_table.put(key, lov); 
	}

	public void setLOVFirstValue(String reportAbsPath, String parameterName, String value){
		if (reportAbsPath == null || parameterName == null || value==null)
			return;

		if(m_lovFirstValue.size()>= 30)m_lovFirstValue.clear();

		LOVKey key= new LOVKey();
		key.m_reportId = reportAbsPath;
		key.m_parameterId = parameterName;
		m_lovFirstValue.put(key, value); 
	}

	public String getReportTemplateName(String reportAbsPath){	 
		if (reportAbsPath != null)
			return (String)m_templatesAndFormats.get("_xt" + reportAbsPath);
		return null;
	}
	
	public String getReportOutputFormat(String reportAbsPath){	 
		if (reportAbsPath != null)
			return (String)m_templatesAndFormats.get("_xf" + reportAbsPath);
		return null;
	}
	
	public void clearTemplateAndFormat(String reportAbsPath){	 
		if (reportAbsPath != null){
			m_templatesAndFormats.remove("_xt" + reportAbsPath);
			m_templatesAndFormats.remove("_xf" + reportAbsPath);
		}
	}

	public Set getLOV(String reportAbsPath, String parameterName){	 

		if (reportAbsPath == null || parameterName == null) 
			return null;
		
		LOVKey key= new LOVKey();
		key.m_reportId = reportAbsPath;
		key.m_parameterId = parameterName;

		return (Set)m_table.get(key); 
	}

	public String getLOVFirstValue(String reportAbsPath, String parameterName){

		if (reportAbsPath == null || parameterName == null) 
			return null;

		LOVKey key= new LOVKey();
		key.m_reportId = reportAbsPath;
		key.m_parameterId = parameterName;

		return (String)m_lovFirstValue.get(key); 
	}


	/**
	 * The key for both LOV maps: equality needs the report id and the parameter id to both match.
	 * setLOV and setLOVFirstValue reject null ids, so keys created there are never null.
	 */
	private class LOVKey implements Serializable {
		String m_reportId;
		String m_parameterId;

		
		public boolean equals(Object obj)
		{
			if (obj instanceof LOVKey)
			{
				LOVKey key = (LOVKey)obj;
				if(m_reportId.equals(key.m_reportId)){
					return m_parameterId.equals(key.m_parameterId);
				}else 
					return false;
		
			}
			return false;
		}

		/**
		 * The hash of the concatenated ids can match for different pairs, such as "ab"+"c" and
		 * "a"+"bc". equals still separates them.
		 */
		public int hashCode()
		{
			if(m_reportId!=null){
				if(m_parameterId == null)
					return m_reportId.hashCode();
				else
					return (m_reportId+m_parameterId).hashCode();
			} 
			return super.hashCode();
		}
	}

}
