/*
 * Holds a fixed slice of table rows, StructureUtil.s_rowsPerdataBlock per block, addressed by the
 * global row id minus block id times rows per block. addRow places a row in its slot and tracks
 * the first and last row ids, setColumn fills columns of the row added most recently, and getData
 * reads a slot back by row id.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class DataBlock implements Serializable {
    private static final long serialVersionUID = 0L;
	
	protected int m_blkId = -1; 
	
	protected long m_startRowId = -1;
	
	protected long m_endRowId = -1;
	
	protected boolean m_writable = true;
	
	protected int m_rowCounter = 0;
	protected TableRow [] m_rows;
	
	protected long mBlockSize =-1;
	
	public DataBlock(int id)
	{
		m_blkId = id;
		m_rows = new TableRow[StructureUtil.s_rowsPerdataBlock];
		Arrays.fill(m_rows, new TableRow());
	}
	
	public void addRow(long rowId, int poolId)
	{
		try{
			if((m_rowCounter+1 >= StructureUtil.s_rowsPerdataBlock))
				m_writable = false;
			// With 100 rows per block, row id 215 in block 2 maps to slot 15; after the increment
			// below m_rowCounter is 16, one past the slot that setColumn writes to.
			m_rowCounter = (int)rowId - (StructureUtil.s_rowsPerdataBlock*m_blkId);
			// A slot is replaced only while its row id is -1, so adding an already filled row
			// again keeps its existing data.
			if(m_rows[m_rowCounter].getMRowId()==-1){
				m_rows[m_rowCounter] = TableRow.createRow(rowId, poolId);
			}
			if(m_startRowId == -1)
				m_startRowId = rowId;
			m_endRowId = rowId;
			m_rowCounter++;
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void removeRow(long rowId)
	{
		int rownum = ((int)rowId - (StructureUtil.s_rowsPerdataBlock*m_blkId));
		m_rows[rownum] = new TableRow();
		m_rowCounter--;
		if (m_rowCounter < (StructureUtil.s_rowsPerdataBlock * (m_blkId+1)))
			m_writable = true;
	}
	
	protected boolean isWritable() {
		return m_writable;
	}

	protected void setColumn(int id, Object value)
	{
		m_rows[m_rowCounter-1].setColumn(id, value);
	}
	
	public TableRow getData(long rowId)
	{
	    int id = (int)rowId-(StructureUtil.s_rowsPerdataBlock*m_blkId);
		new HashMap();
		TableRow tc = m_rows[id];
		return tc;
	}

	
	public long getMBlockSize() {
		return mBlockSize;
	}

	public void setMBlockSize(long blockSize) {
		mBlockSize = blockSize;
	}

	public long getM_startRowId() {
		return m_startRowId;
	}

	public long getM_endRowId() {
		return m_endRowId;
	}
}
