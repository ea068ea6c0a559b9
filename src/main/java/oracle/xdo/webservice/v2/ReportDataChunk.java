package oracle.xdo.webservice.v2;

/**
 * A report data chunk (of type byte[]) within getReportDataChunk response.
 *
 * @language Java
 * @usage general
 */
public class ReportDataChunk {
    /**
     * Null until set. It pairs this chunk with the file ID from the report response.
     */
    private String m_reportDataFileID = null;
    /**
     * A long, so offsets past the int limit of 2,147,483,647 bytes still fit.
     */
    private long m_reportDataOffset = -1;  //-1 indicating initial state
    private byte[] m_reportDataChunk = null;

    /**
     * Gets the report DataFile ID.
     *
     * @return the report file ID
     * @see #setReportDataFileID
     */
    public String getReportDataFileID() {
        return m_reportDataFileID;
    }

    /**
     * Sets the report DataFile ID.
     * @param i_fId report data file ID which will be used by client side of getReportDataChunk method
     * for downloading chunk by chunk.
     *
     * @see #getReportDataFileID
     */
    public void setReportDataFileID(String i_fId) {
        this.m_reportDataFileID = i_fId;
    }

    /**
     * Gets the report data offset
     *
     * @return offset
     * @see #setReportDataOffset
     */
    public long getReportDataOffset() {
        return m_reportDataOffset;
    }

    /**
     * Sets report data offset
     *
     * @param i_offset
     * @see #getReportDataOffset
     */
    public void setReportDataOffset(long i_offset) {
        this.m_reportDataOffset = i_offset;
    }

    /**
     * Gets report data chunk of bytes for large size data
     * @return report data chunk
     */
    public byte[] getReportDataChunk() {
        return m_reportDataChunk;
    }

    /**
     * Sets report data chunk of bytes for large size data
     * @param i_bigByte
     */
    public void setReportDataChunk(byte[] i_bigByte) {
        // Keeps the caller's array, not a copy. getReportDataChunk returns that same array.
        this.m_reportDataChunk = i_bigByte;
    }
}
