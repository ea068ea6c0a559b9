package oracle.xdo.dataengine.structure.outputWriter.csv;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.perf.structure.ObjectPool;
import oracle.xdo.dataengine.structure.StructureUtil;
import oracle.xdo.dataengine.structure.Table;
import oracle.xdo.dataengine.structure.TableLink;
import oracle.xdo.dataengine.structure.Writer;

/**
 * Base CSVWriter class. Create this class to obtain appropriate complex or
 * simple CSVWriter
 */
public class CSVWriter extends Writer
{

	/**
	 * STringBuffer which can hold Object Output.
	 */
	protected StringBuffer mSb = new StringBuffer();

	/**
	 * Temporary String Buffer for each Table.
	 */
	protected HashMap<String, StringBuffer> mTBuf = new HashMap<String, StringBuffer>();

	/**
	 * CSVTables in the order.
	 */
	protected Vector<CSVTable> mTableOrder = new Vector<CSVTable>();

	/**
	 * Map for the CSV Table in the hierarchical modal.
	 */
	protected Hashtable<String, CSVTable> mTableHash = new Hashtable<String, CSVTable>();

	/**
	 * Root table[which is parent of all other tables in the hierarchy].
	 */
	protected CSVTable mRootTable = null;

	/**
	 * Non-Cartisian Product Clear parent buffer.
	 */
	protected boolean mClearParentBuffer = false;

	/**
	 * Root Tables in order.
	 */
	protected Vector<CSVTable> mRootTablesInOrder = new Vector<CSVTable>();

	/**
	 * Total Rows of data to display.
	 */
	protected int mTotalRowsToOutput = 0;

	/**
	 * Structured Child Table Map.
	 */
	protected Hashtable<String, Vector<CSVTable>> mChildTableHash = new Hashtable<String, Vector<CSVTable>>();

	/**
	 * Sentinel meaning "no row". ComplexCSVWriter passes the same value as the literal -99.
	 */
	public static final int S_EMPTY_ROW = -99;
	
	/**
	 * Dm Properties.
	 */
	protected DataModelProps mDmProps = null;
	
	/**
	 * Set by populateCSVTables. It decides which subclass getCSVWriter returns.
	 */
	protected boolean mHasCartesianProduct=false;

	/**
	 * Builds no tables. Use getCSVWriter to get a writer that is ready to write.
	 */
	public CSVWriter (ObjectPool rw, DataModelProps props)
	{
		super(rw);
			mDmProps = props;
	}

	/**
	 * Writes the column header line.
	 * @exception IOException
	 *                IOException
	 * @exception XDOException
	 *                XDOException
	 */
	public void writeColumns() throws IOException, XDOException
	{
		checkCancelled();

		// write header
		try
		{
			writeColumnHeaders();
			// The header is counted with the same UTF-8 bytes that are written. mSb is then
			// replaced so the header text does not carry into the first data line.
			writeToStream(mSb.toString() + "\n");
			trackCSVSize((mSb.toString() + "\n").getBytes("UTF-8").length);
			mSb = new StringBuffer();
		}
		catch (IOException e)
		{
			throw new XDOException(e);
		}
	}

	/**
	 * Update Data to the Stream.
	 * 
	 * @param firstRow
	 *            to verify whether it is main record or not.
	 * @exception IOException
	 *                IOException
	 * @exception XDOException
	 *                XDOException
	 */
	public void writeToOutput(boolean firstRow) throws IOException, XDOException
	{
		checkCancelled();
		// When firstRow is false, only text added through append() plus the newline is written.
		if (firstRow)
		{
			writeRootElementsData();
			for (int i = 0; i < this.mTableOrder.size(); i++)
			{
				CSVTable ct = this.mTableOrder.get(i);
				mSb.append(ct.getCurrentRow());
			}
		}

		mSb.append("\n");
		writeToStream(mSb.toString());
		trackCSVSize(mSb.toString().getBytes("UTF-8").length);
		mTotalRowsToOutput++;
		mSb = new StringBuffer();
		// The check runs after the row has been streamed and counted. With a limit of 100, the
		// exception comes after row 101. A limit of 0 or less disables the check. flush() pushes
		// the rows already written before the exception is thrown.
		if (mDmProps.getMCsvMaxRowLimit() > 0
				&& mTotalRowsToOutput > mDmProps.getMCsvMaxRowLimit())
		{
			flush();
			throw ExceptionHandler.createException(2,
				"XDO_CSV_ROW_LIMIT_EXCEPTION",
				new String[]{
					mTotalRowsToOutput + "",
					mDmProps.getMCsvMaxRowLimit() + ""});
		}

	}

	/**
	 * Update Data to the Stream.
	 * 
	 * @exception IOException
	 *                IOException
	 * @exception XDOException
	 *                XDOException
	 */
	public void writeToOutput() throws IOException, XDOException
	{
		writeToOutput(true);
	}

	/**
	 * populate the tables based on their hierarchy in data engine DataModel.
	 * 
	 * @throws IOException
	 *                 IOEXception
	 * @throws XDOException
	 *                 XDOException
	 */
	private void populateCSVTables() throws IOException, XDOException
	{
		Table[] table = this.m_objectPool.getDataStructure().getM_tablesInOrder();
		for (int i = 0; i < this.m_objectPool.getTableCount(); i++)
		{
			Table t = table[i];

			// The root itself never enters mTableOrder. The recursive call only marks it as
			// visited, so its children are started from the loop below.
			if (t.getParent() == null && t.isMRoot())
			{
				this.mRootTable = new CSVTable(t);
				this.mRootTable.name = t.getTableName();
				this.mRootTable.createBlankRow(t);
				this.mRootTable.mParentTable = null;
				this.mRootTable.mTotalNumRows = t.size();
				this.populateCSVTables(t);

				for (int j = 0; j < t.getChildCount(); j++)
				{
					TableLink tl = t.getChild(j);
					Table childT = (Table) this.m_objectPool.getStructure().get(
							tl.getName());
					populateCSVTables(childT);
				}
			}
		}

		if (this.mTableOrder.size() > 0)
		{
			// The last table's blank row is rebuilt because it was created before mIsLastTable was
			// known. Without this it would keep its trailing comma.
			this.mTableOrder.get(this.mTableOrder.size() - 1).mIsLastTable = true;
			this.mTableOrder.get(this.mTableOrder.size() - 1).createBlankRow(
					this.mTableOrder.get(this.mTableOrder.size() - 1).mTable);
		}
		if (this.mTableOrder.size() > 0)
		{
			for (int i = 0; i < this.mTableOrder.size(); i++)
			{
				// Every childless table except the last gets the next table in the order as its
				// Cartesian partner. One such pairing is enough to select ComplexCSVWriter.
				if ( ( (i + 1) < this.mTableOrder.size())
					&& this.mTableOrder.get(i).mChild.size() == 0)
				{
					this.mTableOrder.get(i).mCartesianChild=this.mTableOrder.get(i+1);
					mHasCartesianProduct=true;					
				}
			}
		}
	}

	/**
	 * populate the tables based on their hierarchy in data engine DataModel.
	 * 
	 * @param t
	 *            Analyze the DataModel Table.
	 * @throws IOException
	 *                 IOEXception
	 * @throws XDOException
	 *                 XDOException
	 */
	private void populateCSVTables(Table t) throws IOException, XDOException
	{
		// mTBuf doubles as the visited set, so a table reached through several links is handled
		// only once.
		if (this.mTBuf.containsKey(t.getTableName()) == false)
		{
			this.mTBuf.put(t.getTableName(), new StringBuffer());

			if (t.isMRoot() == false
					&& this.mTableHash.containsKey(t.getTableName()) == false)
			{
				CSVTable csvt = new CSVTable(t);
				csvt.name = t.getTableName();
				csvt.createBlankRow(t);
				csvt.mParentTable = t.getParent();
				csvt.mTotalNumRows = t.size();
				// A table with no rows is left out together with all its descendants, so none of
				// their columns appear in the header or the data.
				if (csvt.mTotalNumRows > 0)
				{
					this.mTableOrder.add(csvt);
					this.mTableHash.put(t.getTableName(), csvt);
					if (t.getParent() != null)
					{
						this.mTableHash.get(csvt.mParentTable.getTableName())
								.addChild(t.getTableName(), csvt);
						csvt.mParentCSVTable = this.mTableHash.get(csvt.mParentTable
								.getTableName());
						// This needs the parent already in mTableHash and mChildTableHash. That
						// holds because a parent is registered before its children are visited.
						this.mChildTableHash.get(csvt.getRootParent(csvt).name).add(
								csvt);
					}
					else if (t.getParent() == null)
					{
						// A non-root table without a parent starts its own group in
						// mChildTableHash.
						this.mRootTablesInOrder.add(csvt);
						Vector<CSVTable> v = new Vector<CSVTable>();
						this.mChildTableHash.put(csvt.name, v);
					}

					for (int j = 0; j < t.getChildCount(); j++)
					{
						TableLink tl = t.getChild(j);
						Table childT = (Table) this.m_objectPool.getStructure().get(
								tl.getName());
						populateCSVTables(childT);
					}
				}
			}
		}
	}

	/**
	 * write the Table Headers in comma separated fashion .
	 * 
	 * @throws IOException
	 *                 IOException
	 * @throws XDOException
	 *                 XDOException
	 */
	public void writeRootElements() throws IOException, XDOException
	{
		// Each root column is followed by a comma because other tables' columns always follow it
		// on the line.
		if (this.mRootTable.mTotalNumRows > 0)
		{
			for (int i = 0; i < this.mRootTable.mTable.getDataColumns().size(); i++)
			{
				this.mSb.append( (this.mRootTable.mTable.getDataColumns()
						.get(i).getName())
						+ ",");
			}
		}
	}

	/**
	 * write the Data in comma separated fashion .
	 * 
	 * @throws IOException
	 *                 IOException
	 * @throws XDOException
	 *                 XDOException
	 */
	public void writeRootElementsData() throws IOException, XDOException
	{
		if (this.mRootTable.mTotalNumRows > 0)
		{
			// All root rows are joined into the current line, one after another.
			for (int i = 0; i < this.mRootTable.mTotalNumRows; i++)
			{
				this.mRootTable.writeRow(i, this.m_objectPool.getORB(),
						this.mRootTable.mTable);
				mSb.append(this.mRootTable.getCurrentRow());
			}
		}
	}

	/**
	 * STrore the column names in comma separated fashion as a Object part.
	 * 
	 * 
	 */
	protected void writeColumnHeaders() throws IOException, XDOException
	{
		checkCancelled();
		writeRootElements();
		for (int j = 0; j < this.mTableOrder.size(); j++)
		{
			for (int i = 0; i < this.mTableOrder.get(j).mTable.getDataColumns()
					.size(); i++)
			{
				if ( this.mTableOrder.get(j).mTable
					.getDataColumns().get(i).getDataType() != StructureUtil.s_clob
					&& this.mTableOrder.get(j).mTable
						.getDataColumns().get(i).getDataType() != StructureUtil.s_blob
					&& this.mTableOrder.get(j).mTable
						.getDataColumns().get(i).getDataType() != StructureUtil.s_xml)
				{
					// Only the very last column of the last table is written without a comma.
					if ((j + 1) == this.mTableOrder.size()
							&& (i + 1) == this.mTableOrder.get(j).mTable
									.getDataColumns().size())
						this.mSb.append( this.mTableOrder
								.get(j).mTable.getDataColumns().get(i)
								.getName());
					else
						this.mSb.append( this.mTableOrder
								.get(j).mTable.getDataColumns().get(i)
								.getName()
								+ ",");
				}
			}
		}

	}

	/**
	 * Delegate write() method to write data for simple or complex component
	 * element.
	 * 
	 * @throws IOException
	 * @throws XDOException
	 */
	public void write() throws IOException, XDOException
	{
	}

	/**
	 * Clear the Buffer for all the Sibling Of the CSVTables.
	 */
	protected void resetChild(CSVTable t)
	{
		// Recursively returns every descendant to row -1, a blank row and unfinished.
		for (Enumeration e = t.mChildren.keys(); e.hasMoreElements();)
		{
			String k = (String) e.nextElement();
			t.mChildren.get(k).mCurrentRowNum = -1;
			t.mChildren.get(k).setBlankRow();
			t.mChildren.get(k).mIsFinished = false;
			resetChild(t.mChildren.get(k));
		}
	}

	public void trackCSVSize(long xmlsize) throws XDOException
	{
		if (mOutputSizeTracker.isTrackDataSize())
			mOutputSizeTracker.setM_xmlStrSize(xmlsize);
	}

	/**
	 * Returns the position in mRootTablesInOrder, or S_EMPTY_ROW when the name is not found.
	 */
	protected int getRootTableIndex(String name)
	{
		int j = S_EMPTY_ROW;
		for (int i = 0; i < mRootTablesInOrder.size(); i++)
		{
			if (name.equals(mRootTablesInOrder.get(i).mTable.getTableName()))
			{
				j = i;
				break;
			}
		}
		return j;
	}

	/**
	 * Reset all the root nodes other than current table.
	 * 
	 * @param ct
	 */
	protected void resetOtherRootNodes(CSVTable ct)
	{
		CSVTable root = ct.getRootParent(ct);
		int indx = getRootTableIndex(root.name);

		// Only roots after ct's own root are reset; earlier roots keep their state.
		if (indx > -1)
		{
			for (int i = indx + 1; i < mRootTablesInOrder.size(); i++)
			{
				if (i < mRootTablesInOrder.size())
				{
					this.mRootTablesInOrder.get(i).mCurrentRowNum = -1;
					this.mRootTablesInOrder.get(i).setBlankRow();
					this.mRootTablesInOrder.get(i).mIsFinished = false;
					resetChild(this.mRootTablesInOrder.get(i));
				}
			}
		}
	}

	protected ObjectPool getObjectPool()
	{
		return this.m_objectPool;
	}

	/**
	 * Copy Contents of the CSVWriter.
	 * @param csv CSVWriter
	 */
	protected void copyObject(CSVWriter csv)
	{
		// References are shared, not copied, so both writers work on the same buffers, maps and
		// lists.
		this.mSb=csv.mSb;
		this.mTBuf=csv.mTBuf;
		this.mTableOrder=csv.mTableOrder;
		this.mTableHash=csv.mTableHash;
		this.mRootTable=csv.mRootTable;
		this.mClearParentBuffer=csv.mClearParentBuffer;
		this.mRootTablesInOrder=csv.mRootTablesInOrder;
		this.mTotalRowsToOutput=csv.mTotalRowsToOutput;
		this.mChildTableHash=csv.mChildTableHash;
		this.mDmProps=csv.mDmProps;
		this.mHasCartesianProduct=csv.mHasCartesianProduct;		
	}
	
	/**
	 * CSVWriter Factory method.
	 * @param rw ObjectPool
	 * @param props DataModelProps
	 * @return CSVWriter
	 * @throws IOException
	 * @throws XDOException
	 */
	public static CSVWriter getCSVWriter(ObjectPool rw, DataModelProps props) throws IOException, XDOException
	{
		// Tables are populated once on a plain CSVWriter, whose write() does nothing. That state
		// is then moved into the chosen subclass.
		CSVWriter csv=new CSVWriter(rw,props);	
		csv.populateCSVTables();
		if(csv.mHasCartesianProduct)
		{
			csv=new ComplexCSVWriter(csv);
		}
		else
		{
			csv=new SimpleCSVWriter(csv);
		}
		return csv;
	}
	private void cancelTesting()
    {
    	// waits one second
    	Object syncmObj= new Object();
		synchronized(syncmObj)
		{
			 try{syncmObj.wait(1000);}catch(Exception ie){};
		}
    }
    
    /**
     * Adds text to the pending line; it goes out with the next writeToOutput call.
     */
    public void append(String s)
    {
        mSb.append(s);
    }
}
