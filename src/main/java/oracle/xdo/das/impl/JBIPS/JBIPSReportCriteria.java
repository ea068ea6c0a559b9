/*
 * Holds id, name, type text and DataType for each report column; the list exists only for a
 * positive column count, otherwise it is null.
 */
package oracle.xdo.das.impl.JBIPS;

import java.util.ArrayList;

import oracle.bi.nanserver.svs.metadata.rpd.DataType;

public class JBIPSReportCriteria
{
	public class Column {
		public String mID;
		public String mName;
		public String mTypeVal;
		public DataType mType;
	}

	public ArrayList<Column> mColumns;
	
	public JBIPSReportCriteria(int aColumnNum) {
		if (aColumnNum > 0) {
			mColumns = new ArrayList<Column>(aColumnNum);
		} else {
			mColumns = null;
		}
	}
}
