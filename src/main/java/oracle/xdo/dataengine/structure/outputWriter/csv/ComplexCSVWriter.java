/*
 * Writes CSV when a childless table is followed by another table, pairing their rows as a cross
 * product. It takes over a populated CSVWriter's tables by reference. writeCSV writes the header,
 * then walks the first parentless table's rows, descending into linked child rows or the next
 * table. Each CSVTable keeps its current row, and a line is emitted only when the last table
 * writes one.
 */
package oracle.xdo.dataengine.structure.outputWriter.csv;

import java.io.IOException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.perf.structure.ObjectPool;
import oracle.xdo.dataengine.structure.TableLink;
import oracle.xdo.dataengine.structure.TableLinkBlock;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * Represents CSVWriter process Cartesian product.
 */
public class ComplexCSVWriter extends CSVWriter
{

	public ComplexCSVWriter (ObjectPool rw, DataModelProps props)
	{
		super(rw, props);
	}

	/**
	 * Shares csv's tables instead of rebuilding them, so csv must already have been populated, as
	 * getCSVWriter does.
	 */
	protected ComplexCSVWriter(CSVWriter csv)
	{
		super(csv.getObjectPool(), csv.mDmProps);
		this.copyObject(csv);
	}
	
	/**
	 * Writes the column headers and the data rows.
	 * @exception IOException
	 *                IOException
	 * @exception XDOException
	 *                XDOException
	 */
	public void writeCSV() throws IOException, XDOException
	{
		super.s_startTime = System.currentTimeMillis();
		mOutputSizeTracker.reset();
		Logger.log("Generating CSV Output from data engine.ComplexCSVWriter",
				3);
		Logger.log("Start writing ComplexCSV to output stream....",
				3);

		try
		{		
			// The header goes first, and writeColumns clears mSb so data lines start empty; a
			// row-limit XDOException from writeToOutput escapes the catch unwrapped.
			writeColumns();
			writeData();

			Logger.log("End of writing ComplexCSV to output stream....",
					3);
			Logger.log("Total Number of rows written to outputStream:"
					+ mTotalRowsToOutput, 3);
			Logger.log("Total Time to generate Complexcsv data:"
					+ DEUtil.getFormattedTime(super.s_startTime, System
							.currentTimeMillis()), 3);
		}
		catch (IOException e)
		{
			throw new XDOException(e);
		}
	}

	/**
	 * write data to output stream.
	 * 
	 * @throws IOException
	 *             IOException
	 * @throws XDOException
	 *             XDOException
	 */
	public void writeData() throws IOException, XDOException
	{
		// With no tables, or an empty first table, only the header line is produced.
		if(this.mTableOrder.size()==0||this.mTableOrder.get(0).mTotalNumRows==0)
			return;
		
		if (this.mRootTablesInOrder.size() > 0)
		{
			CSVTable ct=this.mRootTablesInOrder.get(0);
			// mCurrentRowNum starts at -1 and rises with each row, so it tracks rownum and serves
			// as the parent row number for Cartesian descendants.
			for(int rownum=0;rownum<ct.mTotalNumRows;rownum++)
			{
				// write Current Row
				ct.writeRow(rownum, this.m_objectPool.getORB(), ct.mTable);
				ct.mCurrentRowNum++;
				// write child table

				if (ct.mChild.size() > 0)
				{
					int j=0;
					CSVTable childT = ct.mChild.get(j);
					TableLink tl = ct.mTable.getChild(j);
					TableLinkBlock tlb = tl.getLinkBlock(
							this.m_objectPool.getORB(), rownum);
					if (tlb == null || tlb.size(rownum) <= 0)
					{
						childT.setBlankRow();
						writeTable(childT, -99);
					}
					else
					{
						this.writeLinkBlock(tlb, rownum, childT);
					}					
				}
				else if (ct.mCartesianChild!=null)
				{
					// Blanks every descendant before pairing; if A has 2 rows and parentless B has
					// 3, each A row runs all 3 B rows, and as B is last, 6 lines result.
					resetChild(ct.mCartesianChild);
					processCartesianChild(ct.mCartesianChild, getCartesianParentRowNum(ct.mCartesianChild));
					
				}
				
				dump(ct);
			}			
		}
	}


	/**
	 * Process Cartesian product node.
	 * @param parentRowNum Cartesian product parent row number.
	 * @param ct
	 * @throws IOException
	 * @throws XDOException
	 */
	protected void processCartesianChild(CSVTable ct, int parentRowNum)
			throws IOException, XDOException
	{
		// A parentless table loops over all its own rows for each outer row, ignoring
		// parentRowNum.
		if(ct.mParentCSVTable == null)
		{
			for(int rownum=0;rownum<ct.mTotalNumRows;rownum++)
			{
				// write Current Row
				ct.writeRow(rownum, this.m_objectPool.getORB(), ct.mTable);
				ct.mCurrentRowNum++;
				// write child table

				if (ct.mChild.size() > 0)
				{
					int j=0;
					CSVTable childT = ct.mChild.get(j);
					TableLink tl = ct.mTable.getChild(j);
					TableLinkBlock tlb = tl.getLinkBlock(
							this.m_objectPool.getORB(), rownum);
					if (tlb == null || tlb.size(rownum) <= 0)
					{
						childT.setBlankRow();
						writeTable(childT, -99);
					}
					else
					{
						this.writeLinkBlock(tlb, rownum, childT);
					}					
				}
				else if (ct.mCartesianChild!=null)
				{
					resetChild(ct.mCartesianChild);
					processCartesianChild(ct.mCartesianChild, getCartesianParentRowNum(ct.mCartesianChild));
					
				}
				
				dump(ct);
			}
			
		}
		else if(ct.mParentCSVTable != null )
		{
			CSVTable childT = ct;
			// A child table writes only the rows linked to its parent's current row.
			TableLink tl=ct.mParentTable.getTableLink(ct.name);
			TableLinkBlock tlb = tl.getLinkBlock(
					this.m_objectPool.getORB(), parentRowNum);
			if (tlb == null || tlb.size(parentRowNum) <= 0)
			{
				childT.setBlankRow();
				writeTable(childT, -99);
			}
			else
			{
				this.writeLinkBlock(tlb, parentRowNum, childT);				
			}
		}
	}
	
	protected void writeTable(CSVTable ct, int rownum) throws IOException, XDOException
	{
		// -99 means no row: blank fields, and the row number is cleared to -1.
		if (rownum == -99)
		{
			ct.setBlankRow();
			ct.mCurrentRowNum = -1;
		}
		else
		{
			ct.mCurrentRowNum = rownum;
			ct.writeRow(rownum, this.m_objectPool.getORB(), ct.mTable);
		}

		if (ct.mChild.size() > 0)
		{
			int j=0;
			CSVTable childT = ct.mChild.get(j);
			TableLink tl = ct.mTable.getChild(j);
			TableLinkBlock tlb = tl.getLinkBlock(
					this.m_objectPool.getORB(), rownum);
			if (tlb == null || tlb.size(rownum) <= 0)
			{
				childT.setBlankRow();
				writeTable(childT, -99);
			}
			else
			{
				this.writeLinkBlock(tlb, rownum, childT);
				}
		}
		else if (ct.mCartesianChild != null)
		{
			resetChild(ct.mCartesianChild);
			processCartesianChild(ct.mCartesianChild,getCartesianParentRowNum(ct.mCartesianChild));	
		}
		
		dump(ct);
	}
		
	/**
	 * verify whether we have to write the data to output or not.
	 * 
	 * @param t
	 */
	protected void dump(CSVTable t)
		throws IOException, XDOException
	{
		// Only the last table in mTableOrder completes a line.
		if (t.name.equals(this.mTableOrder.get(this.mTableOrder.size() - 1).name))
		{
			this.writeToOutput();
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
		writeCSV();
	}

	
	/**
	 * Get the Cartesian parent row number. 
	 */
	protected int getCartesianParentRowNum(CSVTable ct)
	{
		// -99 makes processCartesianChild loop over every row.
		if(ct.mParentCSVTable==null)
			return -99;
		else
		{
			return ct.mParentCSVTable.mCurrentRowNum;
		}
	}
	/**
	 * Writes each linked child row, skipping Integer.MIN_VALUE ids; each writeTable may emit
	 * lines.
	 */
	private void writeLinkBlock(TableLinkBlock tlb, long rownum, CSVTable childT)
	throws IOException, XDOException
	{

		if (tlb != null && tlb.size(rownum) > 0)
		{
			int numrows = tlb.size(rownum);
			for (int k = 0; k < numrows; k++)
			{
				if (tlb.getChildRowId(rownum, k,
						this.m_objectPool.getORB()) != Integer.MIN_VALUE)
					writeTable(childT, tlb.getChildRowId(rownum, k,
							this.m_objectPool.getORB()));
			}
		}
	}




}
