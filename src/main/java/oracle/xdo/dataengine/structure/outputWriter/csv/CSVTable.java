package oracle.xdo.dataengine.structure.outputWriter.csv;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.structure.NullObject;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.common.xml.flatten.Utils;
import oracle.xdo.dataengine.structure.StructureUtil;
import oracle.xdo.dataengine.structure.Table;
import oracle.xdo.dataengine.structure.TableRow;

/**
 * Wrapper to data Model Table.
 */
public class CSVTable
{
	/**
	 * table name.
	 */
	protected String name = null;

	/**
	 * Current processing row number.
	 */
	protected int mCurrentRowNum = -1;

	/**
	 * Total Number of rows to be processed.
	 */
	protected int mTotalNumRows = 0;

	/**
	 * To Check whether the table processing is finished or not.
	 */
	protected boolean mIsFinished = false;

	/**
	 * Parent Table.
	 */
	protected Table mParentTable = null;

	/**
	 * Blank Row.
	 */
	protected String mBlankRow = "";

	/**
	 * Represents the current Row.
	 */
	protected String mCurrentRow = null;

	/**
	 * Actual Data Model Table.
	 */
	protected Table mTable = null;

	/**
	 * Child tables.
	 */
	protected Hashtable<String, CSVTable> mChildren = new Hashtable<String, CSVTable>();

	/**
	 * Start Index of the Table.[Reference to the Parent Table link block for
	 * start index].
	 */
	protected int mSindex = Integer.MIN_VALUE;

	/**
	 * End Index of the Table.[Reference to the Parent Table link block for
	 * end index].
	 */
	protected int mEindex = Integer.MIN_VALUE;

	/**
	 * Parent CSVTable.
	 */
	protected CSVTable mParentCSVTable = null;

	/**
	 * List of Child Tables.
	 */
	protected Vector<CSVTable> mChild = new Vector<CSVTable>();

	/**
	 * Reference to the last table in the hierarchy.
	 */
	protected boolean mIsLastTable = false;

	/**
	 * Represents the Cartesian product CSVTable.
	 */
	protected CSVTable mCartesianChild = null;

	/**
	 * Constructor takes a DataModel table.
	 * 
	 * @param t
	 */
	public CSVTable(Table t)
	{
		// Only stores the table; the blank row stays empty until createBlankRow is called.
		mTable = t;
	}

	/**
	 * Creates a Blank row of comma separated value.
	 * 
	 * @param t
	 *            Actual Data Model Table.
	 */
	protected void createBlankRow(Table t)
	{
		StringBuffer mTBuf = new StringBuffer();
		for (int i = 0; i < t.getDataColumns().size(); i++)
		{
			// Columns of data type 4, 5 or 6 give no field, which matches the header writer
			// skipping the same types.
			if ( t.getDataColumns().get(i).getDataType() != StructureUtil.s_clob
				&& t.getDataColumns().get(i).getDataType() != StructureUtil.s_blob
				&& t.getDataColumns().get(i).getDataType() != StructureUtil.s_xml)
			{
				// The last table in the order drops the separator after its final column, so a
				// line does not end with a comma.
				if (!mIsLastTable || (i + 1) != t.getDataColumns().size())
					mTBuf.append(",");
			}
		}
		mBlankRow = mTBuf.toString();
	}

	/**
	 * Get the Blank Row.
	 * 
	 * @return blank row
	 */
	protected String getBlankRow()
	{
		return mBlankRow;
	}

	/**
	 * SEt the Blank Row to Current row.
	 */
	protected void setBlankRow()
	{
		mCurrentRow = getBlankRow();
	}

	/**
	 * Writes the Current row.
	 * 
	 * @param rowId
	 *            Current processing row number.
	 * @param orb
	 *            Object reference block
	 * @param t
	 *            Data Model Table
	 * @throws XDOException.
	 *             XDOException.
	 * @throws IOException
	 *             IOException
	 */
	public void writeRow(int rowId, ObjectRW orb, Table t)
		throws XDOException, IOException
	{
		// A null row still yields one empty field per column not of type 4, 5 or 6, keeping the
		// line's field count stable.
		TableRow r = t.getRow(orb, t.getDataBlockId(rowId), rowId);
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < t.getDataColumns().size(); i++)
		{
			Object key = i;
			int colType = t.getDataColumns().get(i).getDataType();
			if (colType == StructureUtil.s_clob || colType == StructureUtil.s_blob || colType == StructureUtil.s_xml)
				continue;
			if (r == null)
			{
				sb.append(",");
			}
			else if (r.getColumnalues().get(key) == null
				|| (r.getColumnalues().get(key) instanceof NullObject))
			{
				sb.append(",");
			}
			else
			{
				// Type 1 values are keys into the table's pool block, resolved through the row's
				// pool id. Types 2 and 3 hold UTF-8 bytes directly. A non-null value of any other
				// type appends nothing, not even a comma.
				if ( t.getDataColumns().get(((Integer) key).intValue())
						.getDataType() == StructureUtil.s_string)
				{
					String strVal = (String) t.readPoolBlockFromFile(orb,
							r.getMPoolId()).get(
							r.getColumnalues().get(key));
					// A value holding a comma, quote or line break is quoted, its quotes doubled.
					if (strVal != null)
						strVal = Utils.cvsColumnValue(strVal, ',');
					sb.append(strVal + ",");
				}
				else if ( t.getDataColumns()
					.get(((Integer) key).intValue()).getDataType() == StructureUtil.s_number)
				{
					byte[] intVal = (byte[]) r.getColumnalues()
							.get(key);
					sb.append(new String(intVal, "UTF-8") + ",");
				}
				else if ( t.getDataColumns()
					.get(((Integer) key).intValue()).getDataType() == StructureUtil.s_date)
				{
					byte[] intVal = (byte[]) r.getColumnalues()
							.get(key);
					sb.append(new String(intVal, "UTF-8") + ",");
				}
			}
		}
		// Removes the trailing comma only for the last table, because its text ends the output
		// line.
		if (mIsLastTable)
			mCurrentRow = sb.substring(0, sb.toString().length() - 1);
		else
			mCurrentRow = sb.toString();
	}

	/**
	 * Get the Current Row.
	 * 
	 * @return
	 */
	public String getCurrentRow()
	{
		return mCurrentRow;
	}

	/**
	 * Add the CSV Table to the child list.
	 * 
	 * @param name
	 *            Table name.
	 * @param table
	 *            DataModel Table which is wrapped by CSVTable for easy
	 *            processing
	 */
	public void addChild(String name, CSVTable table)
	{
		// A duplicate name is ignored, so the first table registered wins. This keeps mChildren
		// and mChild in step.
		if (mChildren.containsKey(name) == false)
		{
			mChildren.put(name, table);
			mChild.add(table);
		}
	}

	/**
	 * Verify whether the CSVTable has any child's or not.
	 * 
	 * @return
	 */
	public boolean hasChild()
	{
		return (mChildren.size() > 0);
	}

	/**
	 * Is BLank row.
	 * 
	 * @return boolean flag.
	 */
	public boolean isBlankRow()
	{
		// The comparison is by content, so a data row whose text equals the blank row also counts
		// as blank.
		return mBlankRow.equals(mCurrentRow);
	}

	/**
	 * Starts from the argument, not from this, and follows mParentCSVTable up to the topmost
	 * table.
	 */
	protected CSVTable getRootParent(CSVTable t)
	{

		CSVTable ct = t;
		if (ct.mParentCSVTable != null)
			ct = this.getRootParent(ct.mParentCSVTable);
		return ct;
	}

}
