package oracle.xdo.webservice;

/**
 *  A chunk of report data located at an offset within a report data file
 */
public class ReportDataChunk {
  private String m_reportDataFileID = null;
  /**
   * The value stays -1 until setReportDataOffset is called, which marks that no offset has been
   * set.
   */
  private long m_reportDataOffset = -1;

  private byte[] m_reportDataChunk = null;

  /**
   * <p>Default constructor</p>
   *
   */
  public ReportDataChunk() {
    super();
  }

  /**
   * Accessor of attribute: reportDataFileID
   */
  public String getReportDataFileID(){
    return this.m_reportDataFileID;
  }

  /**
   * Mutator of attribute: reportDataFileID
   */
  public void setReportDataFileID(String fid){
    this.m_reportDataFileID=fid;
  }

  /**
   * Accessor of attribute: reportDataOffset
   */
  public long getReportDataOffset(){
    return this.m_reportDataOffset;
  }

  /**
   * Mutator of attribute: reportDataOffset
   */
  public void setReportDataOffset(long offset){
    this.m_reportDataOffset=offset;
  }

  /**
   * Accessor of attribute: reportDataChunk
   */
  public byte[] getReportDataChunk(){
    return this.m_reportDataChunk;
  }

  /**
   * Mutator of attribute: reportDataChunk
   */
  public void setReportDataChunk(byte[] bigBytes){
    // The array is stored by reference, so later changes by the caller show through the getter.
    this.m_reportDataChunk = bigBytes;
  }

}
