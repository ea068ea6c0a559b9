/*
 * Serializable holder for the metadata of one column: its name, id, value, int and string data
 * types, labels, element and XML tag names, a sync flag, an index and its folder. It holds only
 * plain getters and setters, with no logic or conversion between fields.
 */
package oracle.xdo.dataengine.dss;

import java.io.Serializable;

public class DataColumn implements  Serializable {

	private static final long serialVersionUID = 1L;
	
	protected String m_name;
	protected String  m_id;
	protected String m_value;
	/**
	 * The int type and the string types below are kept separately, and this class never keeps them
	 * in step.
	 */
	protected int m_dataType;
	protected String m_label;
	protected String m_description; 
	protected String m_deElementName; 
	protected String  m_srcDataType;
	protected String m_xmlTagName;
	/**
	 * Starts false until setM_deColumnSynched is called.
	 */
	protected boolean m_deColumnSynched=false;	
	/**
	 * Starts at -1 until setM_columnIndex assigns an index.
	 */
	protected int m_columnIndex=-1;  
	protected String m_srcDSSDataType;
	
	public String getM_name() {
		return m_name;
	}

	public void setM_name(String m_name) {
		this.m_name = m_name;
	}

	public String getM_id() {
		return m_id;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
	}

	public String getM_value() {
		return m_value;
	}

	public void setM_value(String m_value) {
		this.m_value = m_value;
	}

	public int getM_dataType() {
		return m_dataType;
	}

	public void setM_dataType(int m_dataType) {
		this.m_dataType = m_dataType;
	}

	public String getM_label() {
		return m_label;
	}

	public void setM_label(String m_label) {
		this.m_label = m_label;
	}

	public String getM_description() {
		return m_description;
	}

	public void setM_description(String m_description) {
		this.m_description = m_description;
	}

	public String getM_deElementName() {
		return m_deElementName;
	}

	public void setM_deElementName(String m_deElementName) {
		this.m_deElementName = m_deElementName;
	}

	public String getM_srcDataType() {
		return m_srcDataType;
	}

	public void setM_srcDataType(String m_srcDataType) {
		this.m_srcDataType = m_srcDataType;
	}
	
	
	public String getM_xmlTagName() {
		return m_xmlTagName;
	}

	public void setM_xmlTagName(String m_xmlTagName) {
		this.m_xmlTagName = m_xmlTagName;
	}

	public boolean isM_deColumnSynched() {
		return m_deColumnSynched;
	}

	public void setM_deColumnSynched(boolean m_deColumnSynched) {
		this.m_deColumnSynched = m_deColumnSynched;
	}

	public int getM_columnIndex() {
		return m_columnIndex;
	}

	public void setM_columnIndex(int m_columnIndex) {
		this.m_columnIndex = m_columnIndex;
	}

	public String getM_srcDSSDataType() {
		return m_srcDSSDataType;
	}

	public void setM_srcDSSDataType(String m_srcDSSDataType) {
		this.m_srcDSSDataType = m_srcDSSDataType;
	}

	
	
	
	// Folder (table) the column comes from, the folder name shown, and the column's name there.
	protected String folderName;
	protected String folderDisplayName;
	protected String sourceColumnName;

	public String getFolderName() { return folderName; }
	public void setFolderName(String folderName) { this.folderName = folderName; }
	public String getFolderDisplayName() { return folderDisplayName; }
	public void setFolderDisplayName(String folderDisplayName) { this.folderDisplayName = folderDisplayName; }
	public String getSourceColumnName() { return sourceColumnName; }
	public void setSourceColumnName(String sourceColumnName) { this.sourceColumnName = sourceColumnName; }
}
