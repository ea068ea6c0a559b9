/*
 * Keeps per-row lists of linked values for one table, split into fixed-size link blocks that are
 * spilled to the data file. init adds a value to the row's LinkData in the current block, flushing
 * that block and starting a new one once it is full and the row is new. Each flush stores a
 * TableLinkHeader with file pointer, stored size and row range, keyed by a running counter.
 * Lookups find the block whose row range holds a row, preferring the in-memory block and reading
 * older ones back through ObjectRW. commit writes pending link data of flushed blocks, then the
 * current block and its data.
 */
package oracle.xdo.dataengine.structure;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import oracle.xdo.XDOException;

public class TableLink implements Serializable {
	private static final long serialVersionUID = 1L;
  protected String m_tableName ;
  /**
   * Next header key; a new block takes it as its id and dumpLinkBlock increments it after storing
   * a header, so block id i is found under header key i.
   */
  protected int m_blkHdrCntr= 0;
  protected TableLinkBlock m_currLinkBlock = null;
  protected HashMap<Integer, TableLinkHeader> m_linkBlkHdr = new HashMap<Integer, TableLinkHeader>();

  public String getName() {
    return m_tableName;
  }

  public void setName(String name) {
    m_tableName = name;
  }

  public void commit(ObjectRW orb) throws XDOException {

    printNumberLinkDataUncommited(orb);
    dumpLinkBlock(orb, m_currLinkBlock, true);


  }


  /**
   * add link data to table block.
   * @param rownum
   * @param value
   * @param orb
   * @throws XDOException
   */

  public void init(long rownum, Object value, ObjectRW orb) throws XDOException {

    // The first call creates block 0. Later a full block is flushed only when the row is new, so
    // more values for a row already in it keep going there. With s_numRowsPerlink 10000 and rows 0
    // to 9999 present, the first value for row 10000 flushes them and starts block 1.
    if (m_currLinkBlock == null) {
      m_currLinkBlock = new TableLinkBlock(m_blkHdrCntr);
    } else if (m_currLinkBlock.getLinkData().size() >= StructureUtil.s_numRowsPerlink
        && !m_currLinkBlock.getLinkData().containsKey(rownum)) {
      dumpLinkBlock(orb, m_currLinkBlock, false);
      m_currLinkBlock = new TableLinkBlock(m_blkHdrCntr);
    }

    // The start row is set once per block and the end row follows each call, so rows must arrive
    // in ascending order for the range checks in getLinkBlockId and getLinkBlock to hold.
    if (m_currLinkBlock.getM_startRowId() == -1) {
      m_currLinkBlock.setM_startRowId(rownum);
    }
    m_currLinkBlock.setM_endRowId(rownum);




    // A new row gets an empty LinkData tagged with this block id and zero vector and size entries,
    // which TableLinkBlock.setRef and size read without null checks.
    if (!m_currLinkBlock.getLinkData().containsKey(rownum))  {
      m_currLinkBlock.getLinkData().put(rownum, new LinkData(rownum));
      m_currLinkBlock.getLinkData().get(rownum).mLinkBlockId = m_currLinkBlock.m_blkId;
      m_currLinkBlock.m_lnkDataVectors.put(rownum, (Integer)0);
      m_currLinkBlock.m_lnkDataSize.put(rownum, (Long)0L);
    } 
   m_currLinkBlock.getLinkData().get(rownum).set(value);

  }
  public void setRef(long rownum, Object value, ObjectRW orb ) throws XDOException {

    getLinkBlock(orb,rownum).setRef(orb, rownum, value);

  }

  public int size(ObjectRW orb, long rownum) throws XDOException{
    return getLinkBlock(orb, rownum).size(rownum);

  }
  /**
   * On the final call the block's pending LinkData is written first, so its link map holds their
   * pointers before the block is serialized. The row count comes from the range, e.g. rows 10000
   * to 19999 give 10000. ptr[2] is kept as the stored size that updateLinkBlock compares against.
   */
  protected void  dumpLinkBlock(ObjectRW orb, TableLinkBlock blk, boolean lastCall)throws XDOException {
    if (blk == null) {
      return;
    } else {
      if (lastCall) {
        dumpLinkData(orb, blk,lastCall);
      }

      TableLinkHeader hdr = new TableLinkHeader();
      long[] ptr = orb.write(ObjectRW.DATA_FILE, blk, StructureUtil.s_TableLinkBlock);
      hdr.m_filePtr = ptr;
      hdr.setMBlockSize(ptr[2]); 
      hdr.m_startRowId = blk.m_startRowId;
      hdr.m_endRowId = blk.m_endRowId;
      hdr.m_numRowsInBlock = (int)(hdr.m_endRowId - hdr.m_startRowId + 1);

      hdr.m_blkId = blk.m_blkId;
      m_linkBlkHdr.put(m_blkHdrCntr++, hdr);
    }
  }

  /** return the link block id that has the given row id
   * 
   * @param rowId
   * @return the block id, or -1 if no block holds the row
   */

  public int getLinkBlockId(long rowId) {
    // check current block id

    int blkId = -1;
    // Header keys run from 0 without gaps because dumpLinkBlock uses the counter, so the loop
    // index equals the block id.
    if ((rowId >= m_currLinkBlock.m_startRowId) && (rowId <= m_currLinkBlock.m_endRowId)) {
      return m_currLinkBlock.getM_blkId();
    } else {
      for (int i = 0; i < m_linkBlkHdr.size(); i++) {
        TableLinkHeader hdr = m_linkBlkHdr.get(i);
        if ((rowId >= hdr.m_startRowId) && (rowId <= hdr.m_endRowId)) {
          blkId = i;
          break;
        }
      }
    }
    return blkId;
  }

  public TableLinkBlock getLinkBlockFromBlockId(ObjectRW orb,int blkId )throws XDOException {

    TableLinkBlock blk = null;
    if ((m_currLinkBlock != null) && (m_currLinkBlock.getM_blkId() == blkId)) {
      blk = m_currLinkBlock;
    } else {
      TableLinkHeader hdr = m_linkBlkHdr.get(blkId);
      blk = (TableLinkBlock) orb.read(ObjectRW.DATA_FILE, hdr.m_filePtr, StructureUtil.s_TableLinkBlock);
    }

    return blk;
  }

  public TableLinkBlock getLinkBlock(ObjectRW orb, long rowId) throws XDOException {

    // Before any init call there is no block to search, so null is returned.
    if ((m_blkHdrCntr == 0) && (m_currLinkBlock == null)) {
      return null;
    }
    TableLinkBlock blk = null; 

    int blkId = -1;
    if ((rowId >= m_currLinkBlock.m_startRowId) && (rowId <= m_currLinkBlock.m_endRowId)) {
      blkId = m_currLinkBlock.m_blkId;
    }
    // For a row outside the current range blkId is still -1, which matches no block id, so this
    // shortcut only fires for the current block.
    if (blkId == m_currLinkBlock.getM_blkId()) {
      return m_currLinkBlock;
    }

    if (blkId == -1) {
      blkId = getLinkBlockId( rowId);
    }
    if (blkId > -1) {
      if ((m_currLinkBlock != null) && (m_currLinkBlock.getM_blkId() == blkId)) {
        blk = m_currLinkBlock;
      } else {
        if (m_linkBlkHdr.size() == 0) {
          blk = new TableLinkBlock(m_blkHdrCntr);
        } else {
          TableLinkHeader hdr = m_linkBlkHdr.get(blkId);
          blk = (TableLinkBlock) orb.read(ObjectRW.DATA_FILE, hdr.m_filePtr, StructureUtil.s_TableLinkBlock);
        }
      }

    }

    return blk;
  }


  protected void  dumpLinkData(ObjectRW orb, TableLinkBlock blk, boolean lastCall) throws XDOException {
    if (blk != null) {
      for (LinkData ld : blk.getLinkData().values()) {
        if (ld.m_numVector > 0 ) {
          blk.dumpLinkData(orb, ld);
        }
      }
    }
  }

  /**
   * Returns the row's in-memory LinkData, the part not yet spilled to a numbered vector.
   */
  public LinkData getReadOnlyLinkBlock(ObjectRW orb, long rowId)throws XDOException{
    TableLinkBlock tlb = getLinkBlock(orb, rowId);
    return tlb.getLinkData().get(rowId);
  }

  public void updateLinkBlock(ObjectRW orb, TableLinkBlock lnkblk) throws XDOException, IOException{
    updateLinkBlock(orb, lnkblk, true);
  }
  /**
   * Only blocks older than the current one are rewritten, since commit writes the current block.
   * The new bytes overwrite the old slot when they fit its recorded size, and that size is kept so
   * the slot never shrinks. Otherwise the block is appended and the header moves to the new offset
   * and size.
   */
  public void updateLinkBlock(ObjectRW orb, TableLinkBlock lnkblk, boolean updateLnkData) throws XDOException, IOException{

    if (lnkblk.getM_blkId()== m_currLinkBlock.getM_blkId()) {

    } else if(lnkblk.getM_blkId() < m_currLinkBlock.getM_blkId()){

      if (updateLnkData)  {
        updateLinkData(orb,lnkblk, false);
      }

      TableLinkHeader hdr = m_linkBlkHdr.get(lnkblk.getM_blkId());
      byte[] dtblk = orb.checkBlockSize(lnkblk, StructureUtil.s_TableLinkBlock);
      if(dtblk.length <= hdr.getMBlockSize()) {
        long[] ptr = orb.writeBlock(ObjectRW.DATA_FILE, dtblk, StructureUtil.s_TableLinkBlock, hdr.m_filePtr[0]);
        ptr[2] = hdr.getMBlockSize();
        hdr.m_filePtr = ptr;
      } else if (dtblk.length> hdr.getMBlockSize()) {
        long[] ptr  = orb.write(ObjectRW.DATA_FILE, lnkblk, StructureUtil.s_TableLinkBlock);
        hdr.m_filePtr = ptr;

        hdr.setMBlockSize(ptr[2]);

      }
    }
  }

  protected void  updateLinkData(ObjectRW orb, TableLinkBlock blk, boolean lastCall) throws IOException, XDOException {
    if (blk != null) {
      for (LinkData ld : blk.getLinkData().values()) {
        if (ld.m_numVector > 0 ) {
          blk.updateLinkData(orb, ld);
        }
      }
    }
  }


  /**
   * For each flushed block, writes every LinkData that holds values, has a vector count above zero
   * and is not yet committed, then rewrites the block so it keeps the new pointers; updateLnkData
   * is false so the same data is not written twice.
   */
  protected void printNumberLinkDataUncommited(ObjectRW orb) throws XDOException{

    for (TableLinkHeader blkhdr : m_linkBlkHdr.values()) {
      TableLinkBlock tlb = getLinkBlockFromBlockId(orb, (int)blkhdr.getM_blkId());
      boolean flag = false;
      for (LinkData ld : tlb.getLinkData().values() ) {
        if ((!ld.iscommited) && (ld.getM_lnkdata().size()>0) && (ld.m_numVector > 0)) {
          tlb.dumpLinkData(orb, ld);
          flag = true;
        }
      }
      if (flag) {
        try {
          updateLinkBlock(orb, tlb, false);
        } catch (IOException e) {
          throw new XDOException(e);
        }
      }
    }
  }

}
