/*
 * Serializable header describing one block of a LOB list: its row id range, number of rows, block
 * id and file pointers, each behind a plain getter and setter. The block id stays -1 and the row
 * count 0 until set.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;

public class LobListBlockHeader implements Serializable 
{
	private static final long serialVersionUID = 1L;
	protected long[] m_fileptr;
	protected long m_startRowId;
	protected long m_endRowId;
	protected int m_numRowsInBlock = 0;
	protected int m_blkId = -1;

	public long getM_startRowId() {
		return m_startRowId;
	}

	public void setM_startRowId(long startRowId) {
		m_startRowId = startRowId;
	}

	public long getM_endRowId() {
		return m_endRowId;
	}

	public void setM_endRowId(long endRowId) {
		m_endRowId = endRowId;
	}

	public int getM_numRowsInBlock() {
		return m_numRowsInBlock;
	}

	public void setM_numRowsInBlock(int numRowsInBlock) {
		m_numRowsInBlock = numRowsInBlock;
	}

	public int getM_blkId() {
		return m_blkId;
	}

	public void setM_blkId(int blkId) {
		m_blkId = blkId;
	}

	public long[] getM_fileptr() {
		return m_fileptr;
	}

	public void setM_fileptr(long[] fileptr) {
		m_fileptr = fileptr;
	}
}
