/*
 * Mutable holder for the properties of one view-object column: name, label, data types,
 * description, ordering, parent group, nesting level, value, SQL expression and alias. Each
 * accessor stores or returns its field as given, with no validation. Unset fields start as null,
 * except the level, which is 0, and the SQL expression and alias, which are empty strings.
 */
package oracle.xdo.dataengine.datasource.vows;

public class VOWSColumn {
	protected String m_name;
	protected String m_label;
	protected String m_dataType;
	protected String m_type;
	protected String m_description;
	/**
	 * Defaults to "None"; no accessor in this class reads or changes it.
	 */
	protected String m_breakOrder = "None";
	protected String m_fieldOrder;
	/**
	 * Typed as Object, so any group representation can be stored here without a cast.
	 */
	protected Object m_parentGroup = null;
	
	/**
	 * Starts at 0 unless setM_level assigns a depth.
	 */
	protected int m_level = 0;
	protected String m_value; 
	protected String m_sqlExpr = "";
	protected String m_alias = "";
	
	
	public String getM_name() {
		return m_name;
	}
	public void setM_name(String m_name) {
		this.m_name = m_name;
	}
	public String getM_label() {
		return m_label;
	}
	public void setM_label(String m_label) {
		this.m_label = m_label;
	}
	public String getM_dataType() {
		return m_dataType;
	}
	public void setM_dataType(String m_dataType) {
		this.m_dataType = m_dataType;
	}
	public String getM_type() {
		return m_type;
	}
	public void setM_type(String m_type) {
		this.m_type = m_type;
	}
	public String getM_description() {
		return m_description;
	}
	public void setM_description(String m_description) {
		this.m_description = m_description;
	}
	public String getM_fieldOrder() {
		return m_fieldOrder;
	}
	public void setM_fieldOrder(String m_fieldOrder) {
		this.m_fieldOrder = m_fieldOrder;
	}
	public Object getM_parentGroup() {
		return m_parentGroup;
	}
	public void setM_parentGroup(Object m_parentGroup) {
		this.m_parentGroup = m_parentGroup;
	}
	public int getM_level() {
		return m_level;
	}
	public void setM_level(int m_level) {
		this.m_level = m_level;
	}
	public String getM_value() {
		return m_value;
	}
	public void setM_value(String m_value) {
		this.m_value = m_value;
	}
	public String getM_sqlExpr() {
		return m_sqlExpr;
	}
	public void setM_sqlExpr(String m_sqlExpr) {
		this.m_sqlExpr = m_sqlExpr;
	}
	public String getM_alias() {
		return m_alias;
	}
	public void setM_alias(String m_alias) {
		this.m_alias = m_alias;
	}
}
