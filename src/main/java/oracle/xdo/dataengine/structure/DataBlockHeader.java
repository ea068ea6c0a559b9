/*
 * Serializable summary of a stored data block: block id, row range, row count, file pointers and
 * byte size, of which only the pointers, id and size have accessors here.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;

public class DataBlockHeader implements Serializable{

	private static final long serialVersionUID = 7681918990920862911L;

	protected long m_startRowId;
	
	protected long m_endRowId;
	
	protected long [] m_filePtr;
	
	protected int m_numRowsInBlock = 0;
	
	protected long m_blkId = -1;
	
	protected long mBlockSize =-1;
    
	public long [] getFilePtr(){
    	return this.m_filePtr;
    }
    
    public long getBlkId(){
    	return this.m_blkId;
    }
    
    public void setFilePtr(long [] filePtr){
    	this.m_filePtr = filePtr;
    }
    public long getMBlockSize() {
		return mBlockSize;
	}

	public void setMBlockSize(long blockSize) {
		mBlockSize = blockSize;
	}
}
