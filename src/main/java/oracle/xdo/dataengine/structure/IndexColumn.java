/*
 * Base of typed index keys: stores the sort direction and whether the column takes part in prefix
 * searches, leaving comparison and value access to subclasses.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;

public abstract class IndexColumn implements Comparable<IndexColumn>, Serializable
{
	protected boolean m_ascOrder = true;
	protected boolean m_isFiltered = false;
	
	public IndexColumn(boolean order, boolean filter)
	{
		m_ascOrder = order;
		m_isFiltered = filter;
		
	}
	
	public  abstract int compareTo(IndexColumn o);
	public  abstract Object getM_data();
}
