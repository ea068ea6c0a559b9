/*
 * Summary of an index block without its entries: first and last entry, file pointers, row count,
 * block id and byte size, each behind plain accessors. Unlike the data and LOB list block headers,
 * it is not Serializable.
 */
package oracle.xdo.dataengine.structure;

public class IndexHeader {

	/**
	 * The first and last entries give the key range the block covers, like IndexBlock's start and
	 * end index.
	 */
	protected Index m_startIndex;
	
	protected Index m_endIndex;
	
	protected long [] m_filePtr;
	
	protected int m_numRows = 0;
	
	protected long m_blkId = -1;
	
	protected long mBlockSize = -1;

	public Index getM_startIndex() {
		return m_startIndex;
	}

	public void setM_startIndex(Index m_startIndex) {
		this.m_startIndex = m_startIndex;
	}

	public Index getM_endIndex() {
		return m_endIndex;
	}

	public void setM_endIndex(Index m_endIndex) {
		this.m_endIndex = m_endIndex;
	}

	public long[] getM_filePtr() {
		return m_filePtr;
	}

	public void setM_filePtr(long[] m_filePtr) {
		this.m_filePtr = m_filePtr;
	}

	public int getM_numRows() {
		return m_numRows;
	}

	public void setM_numRows(int m_numRows) {
		this.m_numRows = m_numRows;
	}

	public long getM_blkId() {
		return m_blkId;
	}

	public void setM_blkId(long m_blkId) {
		this.m_blkId = m_blkId;
	}

	public long getMBlockSize() {
		return mBlockSize;
	}

	public void setMBlockSize(long blockSize) {
		mBlockSize = blockSize;
	}
	
	
}
