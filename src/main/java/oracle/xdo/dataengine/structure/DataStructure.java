/*
 * Serializable layout container: a name-keyed map of structure entries, plus the tables kept in
 * order in a fixed array with a separate count of filled slots.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DataStructure implements Serializable {
	private static final long serialVersionUID = 1520964027969415451L;
	protected Map<String, Object> m_structure = new HashMap<String, Object>();
	/**
	 * Fixed at 100 slots; m_tableCount marks how many are filled, so readers use only indices
	 * below it.
	 */
	protected Table[] m_tablesInOrder = new Table[100];
	protected int m_tableCount=0;
	public DataStructure getDataStructure(){
		return this;
	}
	public Map<String, Object> getM_structure() {
		return m_structure;
	}
	public void setM_structure(Map<String, Object> m_structure) {
		this.m_structure = m_structure;
	}
	public Table[] getM_tablesInOrder() {
		return m_tablesInOrder;
	}
	public void setM_tablesInOrder(Table[] m_tablesInOrder) {
		this.m_tablesInOrder = m_tablesInOrder;
	}
	public int getM_tableCount() {
		return m_tableCount;
	}
	public void setM_tableCount(int m_tableCount) {
		this.m_tableCount = m_tableCount;
	}
}
