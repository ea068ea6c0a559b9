/*
 * Links each row of a parent group's table to the span of child rows whose join key matches it,
 * and refreshes summary values on the way. For each parent row, process builds a key from the
 * length-prefixed values of every link's parent column. It then scans the child rows for an equal
 * key built from the child columns and records the result as [parentRow, firstChild, lastChild]
 * through the TableReader. A key seen before reuses its stored span instead of rescanning.
 * Matching child rows feed updateSummaryColumns, and after each parent row
 * updateSummaryElementNodeList writes the parent's summary values back. setDiagnostics must be
 * called before process, which uses m_dmd whenever a span is found.
 */
package oracle.xdo.dataengine.queryoptimizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.definition.DataElementObject;
import oracle.xdo.dataengine.diagnostic.DMdiagnostic;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.perf.structure.ObjectPool;
import oracle.xdo.dataengine.structure.Table;
import oracle.xdo.dataengine.structure.TableReader;
import oracle.xdo.dataengine.structure.TableRow;

public class ParentChildLink {
	protected int mChildCurrentRow = Integer.MIN_VALUE;
	/**
	 * Maps a parent key to the link array of the first parent row that produced it; it is rebuilt
	 * at the start of each process call.
	 */
	protected HashMap<String,int[]> mIndexMap = new HashMap<String,int[]>();
	protected TableReader mTblRdr;
	protected ObjectPool mPool;
	protected DMdiagnostic m_dmd;
	
	
	/**
	 * Every table, row and link lookup goes through this reader; m_dmd stays null until
	 * setDiagnostics is called.
	 */
	public ParentChildLink(ObjectPool pool){
		mTblRdr = new TableReader(pool);
	}
	
	public void process(DataGroup parentGroup, DataGroup childGroup, List<PCLinkDetail> pclnk) throws XDOException{
		Table parent, child;
		TableRow pr, cr;
		String pKey, cKey;		
		int[] rowlnk;
		long pNumRows = mTblRdr.getTable(parentGroup.getXpath()).size();
		long cNumRows = mTblRdr.getTable(childGroup.getXpath()).size();
		pKey = null;
		cKey = null;
		parent = null;
		child = null;
		pr = null;
		cr = null;
		mIndexMap = new HashMap<String,int[]>();
		mChildCurrentRow = Integer.MIN_VALUE;
		for(int i = (int)pclnk.get(0).getMCurrentParentRowNum(); i < pNumRows; i ++){
			pKey = null;
			// Integer.MIN_VALUE in slots 1 and 2 means no child row has matched yet; slot 0 is the
			// parent row index.
			rowlnk = new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
			rowlnk[0] = i;
			for(PCLinkDetail lnk: pclnk){
				long rowid = i;
				parent = mTblRdr.getTable(lnk.getMParentTableName());			//Parent can be either a group or a table in a group
				// When the link names a table other than the group's own, the group row is mapped
				// to that table's row: its parent row id if that is not negative, else its own id.
				// For example, a parent id of -1 and a row id of 7 give rowid 7.
				if(!lnk.getMParentTableName().equals(parentGroup.getXpath())){
					pr = mTblRdr.getRow(parentGroup.getXpath(), i);
					rowid = (pr.getMParentRowId() < 0) ? pr.getMRowId() : pr.getMParentRowId();
				}
				pr = mTblRdr.getRow(parent.getTableName(), rowid);
				// Keys start from null, so Java concatenation prefixes "null": values "10" and "A"
				// give "null2:101:A". Child keys are built the same way, so the two compare alike.
				pKey += keyPart(mTblRdr.getColumnValue(parent.getColumnId(lnk.getMParentColumn()), parent, pr));
			}
			
			// rowlnk is a fresh array, so copying the span leaves the stored entry, and its slot
			// 0, unchanged.
			if(mIndexMap.containsKey(pKey)){
				rowlnk[1] = mIndexMap.get(pKey)[1];
				rowlnk[2] = mIndexMap.get(pKey)[2];
				// re-apply the already matched child rows to the summary elements
				if(childGroup.getSummaryCount() > 0 && 
						rowlnk[1] != Integer.MIN_VALUE && rowlnk[2] != Integer.MIN_VALUE){
					child = mTblRdr.getTable(childGroup.getXpath());
					for(int childrowid = rowlnk[1]; childrowid <= rowlnk[2]; childrowid ++){
						cr = mTblRdr.getRow(child.getTableName(), childrowid);
						updateSummaryColumns(childGroup, child, cr);
					}
				}				
			}else for(int j = (int)pclnk.get(0).getMCurrentChildRowNum(); j < cNumRows; j ++){
				cKey = null;
				child = mTblRdr.getTable(childGroup.getXpath());
				cr = mTblRdr.getRow(child.getTableName(), j);
				for(PCLinkDetail lnk: pclnk){
					cKey += keyPart(mTblRdr.getColumnValue(child.getColumnId(lnk.getMChildColumn()), child, cr));
				}
				
				if(pKey.equals(cKey)){
					if(rowlnk[1] == Integer.MIN_VALUE) rowlnk[1] = j;
					rowlnk[2] = j;
					// Runs on every match and stores the same array each time, so the map always
					// holds the current span.
					mIndexMap.put(pKey, rowlnk);
					if(childGroup.getSummaryCount() > 0)
						updateSummaryColumns(childGroup, child, cr);						
				}else{
					mChildCurrentRow = j;
				}
			}
			// The link is recorded for every parent row, including rows with no match, whose slots
			// 1 and 2 stay Integer.MIN_VALUE.
			mTblRdr.setParentChildLink(parentGroup.getXpath(), childGroup.getXpath(), rowlnk);
			updateSummaryElementNodeList(parentGroup, rowlnk[0]);
			// The increment is the size of the span: a match from rows 4 to 6 adds 3.
			if(rowlnk[1] != Integer.MIN_VALUE && rowlnk[2] != Integer.MIN_VALUE)
				m_dmd.setRowIncrement(childGroup.getDataSource().getName(), rowlnk[2]-rowlnk[1]+1);
		} //end main for loop 
		
		// Every link gets the full row counts, so a repeated call on the same tables skips both
		// loops.
		setCurrentRow(pclnk, pNumRows, cNumRows);
	}
	
	/**
	 * The length prefix keeps column boundaries apart: "1" then "23" gives "1:12:23", while "12"
	 * then "3" gives "2:121:3". A null value gives "-1:null", which differs from the string "null"
	 * ("4:null").
	 */
	private static String keyPart(String value){
		return (value == null ? -1 : value.length()) + ":" + value;
	}
	
	protected void setCurrentRow(List<PCLinkDetail> pclnk, long parentRows, long childRows){
			for(PCLinkDetail link: pclnk){
				link.setMCurrentParentRowNum(parentRows);
				link.setMCurrentChildRowNum(childRows);
			}
	}
	
	protected void commit() throws XDOException{
		mTblRdr.commit();
	}
	
	protected void setDiagnostics(DMdiagnostic dmd){
		m_dmd = dmd;	
	}
	
	/**
	 * Each summary value is collected as a triple [name, source data type, value]. An average
	 * divides the numeric value by the row count, so 10 over 4 gives 2.5 before rounding, and a
	 * zero count gives "". Count uses the row count. First, Last and non-numeric or datetime Min
	 * or Max pass null, which falls back to the current value. Any other aggregate uses the
	 * rounded numeric value. Exceptions are logged and not rethrown, so a failure drops the whole
	 * update for this row.
	 */
	public void updateSummaryElementNodeList(
			DataGroup dataGroup, long rowid) {
		List<Object[]> mTabSumColms = new ArrayList<Object[]>();
		Iterator it = dataGroup.getSummaryElementList();
		DataElement de = null;
		try {
			while (it.hasNext()) {
				de = (DataElement) it.next();
				if (de.getType() == DataElementObject.Type.Summary) {
					if (de.getAggrSubType() == DataElementObject.AggrType.Average) {
						if (de.getM_rowCount() != 0)
							mTabSumColms
								.add(addElementValueToStringList(
										de,
										String
										.valueOf(Format
												.formatCanonicalNumber(
														de
														.getM_numericValue()
														/ de
														.getM_rowCount(),
														de
														.getRoundDecimals()))));
						else
							mTabSumColms.add(addElementValueToStringList(
									de, ""));
					} else if (de.getAggrSubType() == DataElementObject.AggrType.Count)
						mTabSumColms
							.add(addElementValueToStringList(
									de,
									String.valueOf(de
											.getM_rowCount())));
					else if (de.getAggrSubType() == DataElementObject.AggrType.First
							|| de.getAggrSubType() == DataElementObject.AggrType.Last)
						mTabSumColms.add(addElementValueToStringList(
								de, null));
					else if (de.getAggrSubType() == DataElementObject.AggrType.Min
							|| de.getAggrSubType() == DataElementObject.AggrType.Max)
						if (de.getDataType() != DataMTypes.DATATYPE_DATETIME && de.isM_numeric())
							mTabSumColms
								.add(addElementValueToStringList(
										de,
										String
										.valueOf(Format
												.formatCanonicalNumber(
														de
														.getM_numericValue(),
														de
														.getRoundDecimals()))));
						else
							mTabSumColms.add(addElementValueToStringList(
									de, null));
					else
						mTabSumColms
							.add(addElementValueToStringList(
									de,
									String
									.valueOf(Format
											.formatCanonicalNumber(
													de
													.getM_numericValue(),
													de
													.getRoundDecimals()))));
					// Summary elements are reset only after their value has been captured.
					dataGroup.resetElementValue(de);
					if (de.getAggrSubType() == DataElementObject.AggrType.First)
						de.setMFirst(false);
					continue;
				} else if (de.getType() == DataElementObject.Type.Format) {
					if (de.getAggrSubType() == DataElementObject.AggrType.curr)
						mTabSumColms
							.add(addElementValueToStringList(
									de,
									Format
									.formatCurrency(
											de
											.getM_currencyCode(),
											de.getM_numericValue())));
					continue;
				} else if ((de.getType() != DataElementObject.Type.Plsql)
						&& (de.getType() != DataElementObject.Type.Expr))
					continue;
				// Only Plsql and Expr elements reach this line; they store their current value and
				// are reset.
				mTabSumColms.add(addElementValueToStringList(de, null));
				dataGroup.resetElementValue(de);
			}

			// The table is touched only when at least one value was collected.
			if (mTabSumColms.size() > 0)
				mTblRdr.updateParentSummaryColumns(dataGroup
						.getXpath(), rowid, mTabSumColms);
		} catch (Exception e) {
			Logger.log(e);
		}
	}
	
	/**
	 * A null value falls back to the element's current value; if that is null too, the "$null"
	 * marker is stored.
	 */
	private Object[] addElementValueToStringList(
			DataElement de, Object value) throws XDOException {
		
		Object[] sumColmns = new Object[3];
		sumColmns[0] = de.getName();
		sumColmns[1] = de.getSrcDataType();
		if ((value == null) && (de.getCurrentValue() == null))
			sumColmns[2] = "$null";
		else if ((value == null) && (de.getCurrentValue() != null)) {
			sumColmns[2] = de.getCurrentValue();
		} else {
			sumColmns[2] = value;
		}
		return sumColmns;
	}

	/**
	 * Only column elements with a positive summary count are fed. Each one is reset, given this
	 * child row's cell value and then folded in by updateGroupColumn.
	 */
	public void updateSummaryColumns(DataGroup child, Table ct, TableRow cr) throws XDOException{
		Iterator it = child.getColumnElementList();
		DataElement de = null;
		while(it.hasNext()){
			de = (DataElement)it.next();
			if(de.getSummaryCount() <= 0) continue;
			int colId = ct.getColumnId(de.getName());
			child.resetElementValue(de);
			String value = mTblRdr.getColumnValue(colId, ct, cr);
			// Text after the last comma is cut off when that comma is not the first character:
			// "a,b,c" becomes "a,b", while ",x" is kept whole.
			if(value.lastIndexOf(",") > 0){
				value = value.substring(0, value.lastIndexOf(","));
			}
			
			de.setOldValue(value);
			de.updateGroupColumn();
		}
	}
}
