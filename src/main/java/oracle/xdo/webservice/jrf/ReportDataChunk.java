/*
 * Carries one downloaded piece of an output file; it is filled through setters and marshalled by
 * JAXB through its fields.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A chunk of a report output file being downloaded: the file id, the offset of the next
 * chunk and the bytes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportDataChunk", propOrder = {
    "reportDataFileID",
    "reportDataOffset",
    "reportDataChunk"
})
public class ReportDataChunk {

    protected String reportDataFileID;
    // This is a long, so offsets past 2,147,483,647 bytes (beyond 2 GiB) still fit.
    protected long reportDataOffset;
    // The bytes are written as base64, so a 4096-byte chunk takes 5464 characters in the XML.
    protected byte[] reportDataChunk;

    public void setReportDataFileID(String value) {
        this.reportDataFileID = value;
    }

    public void setReportDataOffset(long value) {
        this.reportDataOffset = value;
    }

    public void setReportDataChunk(byte[] value) {
        this.reportDataChunk = value;
    }

}
