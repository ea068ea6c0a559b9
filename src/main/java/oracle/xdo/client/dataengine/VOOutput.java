/*
 * Holds what a view object service call produces: log and exception text, view object and criteria
 * names, the metadata XML, definitions, maps and query results. Each is a plain field with a
 * getter and a setter.
 */
package oracle.xdo.client.dataengine;

import java.util.ArrayList;
import java.util.List;

public class VOOutput {

	private static final long serialVersionUID = 1L;
	protected String          voLogMessage;
	protected String 		  voException;
	/**
	 * The lists and map start empty, so getters return a usable object unless a setter replaces
	 * it.
	 */
	protected List<String>    voNames = new ArrayList<String>();
	protected List<String>    voCriteriaNames= new ArrayList<String>();
	protected String          voMetaDataXml;
	protected List<VODef> m_list = new ArrayList<VODef>();
	protected VOHashMap	m_voMaps = new VOHashMap();
	
	protected QueryResults mQr;
	
	public String getVoLogMessage() {
		return voLogMessage;
	}
	public void setVoLogMessage(String voLogMessage) {
		this.voLogMessage = voLogMessage;
	}
	public String getVoException() {
		return voException;
	}
	public void setVoException(String voException) {
		this.voException = voException;
	}
	public List<String> getVoNames() {
		return voNames;
	}
	public void setVoNames(List<String> voNames) {
		this.voNames = voNames;
	}
	public List<String> getVoCriteriaNames() {
		return voCriteriaNames;
	}
	public void setVoCriteriaNames(List<String> voCriteriaNames) {
		this.voCriteriaNames = voCriteriaNames;
	}
	public String getVoMetaDataXml() {
		return voMetaDataXml;
	}
	public void setVoMetaDataXml(String voMetaDataXml) {
		this.voMetaDataXml = voMetaDataXml;
	}
	public VOHashMap getVoMaps() {
		return m_voMaps;
	}
	public void setVoMaps(VOHashMap voMaps) {
		this.m_voMaps = voMaps;
	}
	public List<VODef> getM_list() {
		return m_list;
	}
	public void setM_list(List<VODef> m_list) {
		this.m_list = m_list;
	}
	public QueryResults getMQr() {
		return mQr;
	}
	public void setMQr(QueryResults qr) {
		mQr = qr;
	}


}
