package oracle.xdo.dataengine.structure;

import java.io.Serializable;

/**
 * Locates a large object value by position, length, chunk pointers, chunk sizes and a type code.
 */
public class LobColumn implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	protected long pos;
	protected long len;
	protected Long[] chunkPtr;
	protected Long[] chunkSize;
	protected int mType;
	
	
	public LobColumn(int type){
		this.setMType(type);
	}
	
	/**
	 * Leaves chunkPtr untouched; use setChunkPtr for that. Both chunk arrays are kept by reference
	 * and their boxed Long elements may be null.
	 */
	public void set(long p, long l, Long[]c){
		this.pos = p;
		this.len = l;
		this.chunkSize = c;
	}

	/**
	 * @return the pos
	 */
	public long getPos() {
		return pos;
	}

	/**
	 * @param pos the pos to set
	 */
	public void setPos(long pos) {
		this.pos = pos;
	}

	/**
	 * @return the len
	 */
	public long getLen() {
		return len;
	}

	/**
	 * @param len the len to set
	 */
	public void setLen(long len) {
		this.len = len;
	}

	/**
	 * @return the chunkSize
	 */
	public Long[] getChunkSize() {
		return chunkSize;
	}

	/**
	 * @param chunkSize the chunkSize to set
	 */
	public void setChunkSize(Long[] chunkSize) {
		this.chunkSize = chunkSize;
	}

	/**
	 * @return the mType
	 */
	public int getMType() {
		return mType;
	}

	/**
	 * @param type the mType to set
	 */
	public void setMType(int type) {
		mType = type;
	}

	/**
	 * @return the chunkPtr
	 */
	public Long[] getChunkPtr() {
		return chunkPtr;
	}

	/**
	 * @param chunkPtr the chunkPtr to set
	 */
	public void setChunkPtr(Long[] chunkPtr) {
		this.chunkPtr = chunkPtr;
	}
}
