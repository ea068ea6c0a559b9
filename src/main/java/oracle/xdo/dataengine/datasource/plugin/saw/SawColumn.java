/*
 * Holds the description of one SAW web service column through plain getters and setters: its name,
 * numeric data type, label, description, aggregation rule and type, and the names used for it in
 * the data model.
 */
package oracle.xdo.dataengine.datasource.plugin.saw;

/**
 * Generic SAW webservice column.
 */
public class SawColumn {
	protected String m_name;
	protected int m_dataType;
	protected String m_label;
	protected String m_description;
	/**
	 * Aggregation rule kept as text, apart from the enum type below.
	 */
	protected String m_sawAggregationRule;
	// SAW aggregaion type aggregate/non aggreagate function
	protected SawAggregationTypes m_sawAggregationType;
	// Saw data model specific - name used in the ColoumnDataName
	protected String m_sawDataColumnName;
	// Saw data model speci fic - name used in the data elements
	protected String m_deElementName;
	
	/**
	 * Optional; getM_columnId falls back to m_name while this is null.
	 */
	protected String m_columnId;
	
	public enum SawAggregationTypes
	{
	    agg,
	    nonAgg,
	    None
	}

	public String getM_name() {
		return m_name;
	}

	public void setM_name(String name) {
		m_name = name;
	}

	public int getM_dataType() {
		return m_dataType;
	}

	public void setM_dataType(int dataType) {
		m_dataType = dataType;
	}

	public String getM_label() {
		return m_label;
	}

	public void setM_label(String label) {
		m_label = label;
	}

	public String getM_description() {
		return m_description;
	}

	public void setM_description(String description) {
		m_description = description;
	}

	public String getM_sawDataColumnName() {
		return m_sawDataColumnName;
	}

	public void setM_sawDataColumnName(String dataColumnName) {
		m_sawDataColumnName = dataColumnName;
	}

	public String getM_deElementName() {
		return m_deElementName;
	}

	public void setM_deElementName(String elementName) {
		m_deElementName = elementName;
	}

	public String getM_columnId() {
		// For example, with name Revenue and no id set, this returns Revenue.
		return m_columnId == null ? getM_name() : m_columnId;
	}

	public void setM_columnId(String columnid) {
		m_columnId = columnid;
	}
}
