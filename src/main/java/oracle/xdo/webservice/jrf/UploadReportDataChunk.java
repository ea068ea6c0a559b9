/*
 * Binds the uploadReportDataChunk element by field access: a file id, then the chunk as bytes and
 * as raw text, in propOrder order. The accessors only read and replace the fields, so nothing here
 * requires one chunk form over the other.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of uploadReportDataChunk.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fileID",
    "reportDataChunk",
    "reportRawDataChunk"
})
@XmlRootElement(name = "uploadReportDataChunk")
public class UploadReportDataChunk {

    protected String fileID;
    // Bytes go out as base64 text, while reportRawDataChunk is written as given.
    protected byte[] reportDataChunk;
    protected String reportRawDataChunk;

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String value) {
        this.fileID = value;
    }

    public byte[] getReportDataChunk() {
        return reportDataChunk;
    }

    public void setReportDataChunk(byte[] value) {
        this.reportDataChunk = value;
    }

    public String getReportRawDataChunk() {
        return reportRawDataChunk;
    }

    public void setReportRawDataChunk(String value) {
        this.reportRawDataChunk = value;
    }

}
