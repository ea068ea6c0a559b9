/*
 * Serializable location record for a link block: a row range, a three-slot file pointer array and
 * a block size.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;

public class LinkMap implements Serializable
{
  private static final long serialVersionUID = 1L; 
                                
  protected long m_startRowId;
                              
  protected long m_endRowId;

  protected long m_filePtr[] = new long[3];

  protected long mBlockSize = -1;

  public long getMBlockSize()
  {
      return mBlockSize;
  }

  /**
   * The size is also written into slot 2 of the pointer array, so the array carries it; an array
   * passed to setFilePtr later does not have it unless the caller sets it.
   */
  public void setMBlockSize(long blksize)
  {
      this.mBlockSize = blksize;
      this.m_filePtr[2] = blksize;
  }

  public long[] getFilePtr()
  {
    return m_filePtr;
  }

  public void setFilePtr(long ptr[])
  {
    m_filePtr = ptr;
  }

}
