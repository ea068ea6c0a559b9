/*
 * Serializable bean holding a start and end row id, a row count, a block id and a block size, each
 * read and written through its own getter and setter.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;

public class TableLinkHeader implements Serializable
{

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the class stays
     * compatible, instead of depending on a computed value.
     */
    private static final long serialVersionUID = 7681918990920862911L;
    protected long m_startRowId;
    protected long m_endRowId;
    /**
     * The row count starts at 0, and the block id and block size start at -1. They keep these
     * values until their setters assign them, because the no-argument constructor sets nothing
     * else.
     */
    protected int    m_numRowsInBlock = 0;
    protected long   m_blkId = -1;
    protected long   mBlockSize = -1;
    protected long[] m_filePtr;

    public TableLinkHeader()
    {
        super();
    }

    public void setM_startRowId(long m_startRowId)
    {
        this.m_startRowId = m_startRowId;
    }

    public long getM_startRowId()
    {
        return m_startRowId;
    }

    public void setM_endRowId(long m_endRowId)
    {
        this.m_endRowId = m_endRowId;
    }

    public long getM_endRowId()
    {
        return m_endRowId;
    }

    public void setM_numRowsInBlock(int m_numRowsInBlock)
    {
        this.m_numRowsInBlock = m_numRowsInBlock;
    }

    public int getM_numRowsInBlock()
    {
        return m_numRowsInBlock;
    }

    public void setM_blkId(long m_blkId)
    {
        this.m_blkId = m_blkId;
    }

    public long getM_blkId()
    {
        return m_blkId;
    }

    public void setMBlockSize(long mBlockSize)
    {
        this.mBlockSize = mBlockSize;
    }

    public long getMBlockSize()
    {
        return mBlockSize;
    }

}
