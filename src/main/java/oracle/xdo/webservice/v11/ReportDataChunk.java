/*
 * Carries one piece of report data: an identifier for the data file, the offset of this piece, and
 * its bytes. The three values are set independently, with no checks that they agree with each
 * other.
 */
package oracle.xdo.webservice.v11;

public class ReportDataChunk
{
    private String m_reportDataFileID;
    private long m_reportDataOffset;
    private byte[] m_reportDataChunk;
    
    public ReportDataChunk() {
        this.m_reportDataFileID = null;
        // An offset of -1 marks one that was never set, which keeps it apart from a real offset of
        // 0.
        this.m_reportDataOffset = -1L;
        this.m_reportDataChunk = null;
    }
    
    public String getReportDataFileID() {
        return this.m_reportDataFileID;
    }
    
    public void setReportDataFileID(final String fid) {
        this.m_reportDataFileID = fid;
    }
    
    public long getReportDataOffset() {
        return this.m_reportDataOffset;
    }
    
    public void setReportDataOffset(final long offset) {
        this.m_reportDataOffset = offset;
    }
    
    /**
     * Returns the stored array itself, so changes to it by the caller also change this object.
     */
    public byte[] getReportDataChunk() {
        return this.m_reportDataChunk;
    }
    
    /**
     * Keeps the given array by reference without copying it; null is accepted.
     */
    public void setReportDataChunk(final byte[] bigBytes) {
        this.m_reportDataChunk = bigBytes;
    }
}
