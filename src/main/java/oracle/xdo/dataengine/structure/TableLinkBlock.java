/*
 * Holds one serializable block of per-row link lists, keyed by row number. setRef appends to a
 * row's LinkData. When that list reaches s_numRowsPerlink entries, dumpLinkData writes it to the
 * data file as a numbered vector and records its pointer in m_linkDetails under "row-vector". It
 * then replaces the list with an empty LinkData whose vector number is one higher. getChildRowId
 * splits a flat index into vector and offset, reading earlier vectors back from the file.
 */
package oracle.xdo.dataengine.structure;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import oracle.xdo.XDOException;

public class TableLinkBlock implements Serializable {
	private static final long serialVersionUID = 1L;

  protected int  mCounter = 0;
  protected long m_startRowId = -1;
  protected long m_endRowId = -1;
  protected int m_blkId;
  protected HashMap<Long,LinkData> m_lnkData = new HashMap<Long, LinkData>(); 
  protected HashMap<String,LinkMap> m_linkDetails = new HashMap<String, LinkMap>();
  // to store number of vector blocks associated with current row number.
  protected HashMap<Long,Integer> m_lnkDataVectors = new HashMap<Long, Integer>(); 
  /**
   * Total entries per row across spilled vectors and the in-memory list, kept by setRef and
   * returned by size.
   */
  protected HashMap<Long,Long> m_lnkDataSize = new HashMap<Long, Long>(); 
  protected HashMap<Long, LinkData> m_lnksNotCommitted = new HashMap<Long, LinkData>();

  public TableLinkBlock(int id) {
    m_blkId = id;
  }
  public HashMap<Long,LinkData> getLinkData() {
    return m_lnkData;
  }

  public int getMCounter() {
    return mCounter;
  }

  public void setMCounter(int mCounter) {
    this.mCounter = mCounter;
  }

  public long getM_startRowId() {
    return m_startRowId;
  }

  public void setM_startRowId(long m_startRowId) {
    this.m_startRowId = m_startRowId;
  }

  public long getM_endRowId() {
    return m_endRowId;
  }

  public void setM_endRowId(long m_endRowId) {
    this.m_endRowId = m_endRowId;
  }


  public void setRef(ObjectRW orb, long rownum, Object value) throws XDOException {
    getLinkData().get(rownum).set(value);
    // With 10000 per vector, the 10000th value spills the list and the row's vector count becomes
    // 1.
    if  (getLinkData().get(rownum).getM_lnkdata().size()>= StructureUtil.s_numRowsPerlink) {
      dumpLinkData(orb, getLinkData().get(rownum));
      m_lnkDataVectors.put(rownum, getLinkData().get(rownum).m_numVector);
    }
    // The in-memory count plus one full vector per spill: after two spills and 5 more values, 5 +
    // 2*10000 = 20005.
    m_lnkDataSize.put(rownum,(long)(getLinkData().get(rownum).getM_lnkdata().size() +
                                    StructureUtil.s_numRowsPerlink * m_lnkDataVectors.get(rownum)));
  }


  public void removeRef(long rownum) throws XDOException {
    getLinkData().get(rownum).set(null);
  }

  /**
   * A row never added returns 0 instead of failing on the missing size entry.
   */
  public int size(long rownum){
    if (this.m_lnkData.containsKey(rownum)) {
      return m_lnkDataSize.get(rownum).intValue();
    } else {
      return 0;
    }
  }

  public int getM_blkId() {
    return m_blkId;
  }

  public void setM_blkId(int m_blkId) {
    this.m_blkId = m_blkId;
  }



  protected void dumpLinkData(ObjectRW orb, LinkData lnkdata) throws XDOException {

    // The vector count is read before the entry is replaced, so the new LinkData continues at
    // count + 1.
    int vectornum = getLinkData().get(lnkdata.getLinkId()).m_numVector;
    lnkdata.iscommited = true; 
    long[] ptr = orb.write(ObjectRW.DATA_FILE, lnkdata, StructureUtil.s_LinkBlock); 
    LinkMap lnMap = new LinkMap();
    lnMap.getFilePtr()[0] = ptr[0];
    lnMap.getFilePtr()[1] = ptr[1];
    lnMap.setMBlockSize(ptr[2]);

    // The key joins the row id and the vector number being written, e.g. "42-0" for row 42's first
    // spill; getChildRowId and readLinkBlock rebuild the same key.
    m_linkDetails.put(""+lnkdata.getLinkId() + "-" + lnkdata.m_numVector,lnMap);
    getLinkData().put(lnkdata.getLinkId(), new LinkData(lnkdata.getLinkId()));
    getLinkData().get(lnkdata.getLinkId()).setNumVector(vectornum + 1);


    getLinkData().get(lnkdata.getLinkId()).mLinkBlockId = this.m_blkId;
    m_lnksNotCommitted.put(lnkdata.getLinkId(), getLinkData().get(lnkdata.getLinkId()));
  }


  public int getChildRowId(long rowid, int indx, ObjectRW orb) throws XDOException {

    int i = getVectorBlock( indx);
    // Only the row's latest vector is in memory; earlier ones are read back through their LinkMap
    // pointer.
    if (i == this.getLinkData().get(rowid).m_numVector) {
      return getValue(rowid, indx, i, getLinkData().get(rowid));
    } else {
      try {
        LinkMap lnMap = m_linkDetails.get(""+rowid+"-"+i);
        LinkData ld = readLinkBlock( orb, lnMap.getFilePtr(),false); 
        return getValue(rowid, indx, i, ld);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return -1;
  }
  /**
   * Zero-based vector holding indx: with 10000 per vector, 9999 gives 0 and 10000 gives 1; the
   * loop takes one step per vector.
   */
  protected int getVectorBlock(int indx) {
    int cntr = 1;
    while(indx > (cntr*StructureUtil.s_numRowsPerlink)-1 ) {
      cntr++;
    }
    return cntr-1;
  }

  private int getValue(long rowid, int indx, int blckNum, LinkData ld) {

    // Turns the flat index into an offset, e.g. 10005 in vector 1 becomes 5; an index past the
    // stored entries yields Integer.MIN_VALUE, the value of s_INT_NULL.
    if (indx >= StructureUtil.s_numRowsPerlink) {
      indx = indx- blckNum*StructureUtil.s_numRowsPerlink;
    }
    if (ld.m_lnkdata.size() > indx)
      return ld.m_lnkdata.get(indx).intValue();
    else 
      return Integer.MIN_VALUE;
  }

  /**
   * readFromOutSTream selects the ObjectRW output stream, which takes its own mode constant and an
   * extra flag, instead of the data file.
   */
  protected LinkData readLinkBlock(ObjectRW orb, long[] filePtr, boolean readFromOutSTream) throws XDOException {
    if (!readFromOutSTream) 
      return (LinkData) orb.read(ObjectRW.DATA_FILE, filePtr, StructureUtil.s_LinkBlock);
    else 
      return (LinkData) orb.read(ObjectRW.OUTPUT_STREAM, filePtr, ObjectRW.LINK_BLOCK,false);

  }

  protected LinkData readLinkBlock(ObjectRW orb, long rowid, int indx, boolean readFromOutSTream) throws XDOException {
    if (!readFromOutSTream) 
      return (LinkData)orb.read(ObjectRW.DATA_FILE, m_linkDetails.get(""+rowid+"-"+indx).m_filePtr, StructureUtil.s_LinkBlock);
    else
      return (LinkData)orb.read(ObjectRW.OUTPUT_STREAM, m_linkDetails.get(""+rowid+"-"+indx).m_filePtr, ObjectRW.LINK_BLOCK,false); 

  }



  protected void updateLinkData(ObjectRW orb, LinkData lnkdata )  throws IOException, XDOException {

    // A vector with no map entry has never been written, so it is spilled rather than rewritten.
    // Otherwise the bytes go back into the same slot if they fit its recorded size, which is kept.
    // Larger bytes are appended and the map takes the new pointer and size.
    LinkMap lnMap = m_linkDetails.get(""+lnkdata.getLinkId()+"-"+lnkdata.m_numVector);
    if (lnMap== null) {
      dumpLinkData(orb,lnkdata); 
      return;
      }

    //get the compressed blk size of the dtblk.
    byte[] dtblk = orb.checkBlockSize(lnkdata, StructureUtil.s_LinkBlock);
    long[] ptr;
    if(dtblk.length <= lnMap.getMBlockSize()) {
      ptr = orb.writeBlock(ObjectRW.DATA_FILE, dtblk, StructureUtil.s_LinkBlock,lnMap.m_filePtr[0]);
      ptr[2] = lnMap.getMBlockSize();
      lnMap.m_filePtr = ptr;
    } else if (dtblk.length > lnMap.getMBlockSize()) {

      ptr = orb.write(ObjectRW.DATA_FILE, lnkdata, StructureUtil.s_LinkBlock);
      lnMap.m_filePtr = ptr;
      lnMap.setMBlockSize(ptr[2]);			

    }

  }
}
