/*
 * Describes one run of a scheduled job, filled through setters and written out by JAXB field
 * access in propOrder. Two optional payloads travel with it: the document output and the report
 * data, each with its own availability flag and content type. The flags and byte arrays are
 * separate fields, and nothing here ties a flag to whether its array is set.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A run of a scheduled job: ids, names, status, dates, and its output and data when asked for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobHistoryInfo", propOrder = {
    "jobID",
    "jobName",
    "reportName",
    "reportURL",
    "outputID",
    "username",
    "status",
    "statusDetail",
    "jobMessage",
    "createdDate",
    "documentDataAvailable",
    "documentDataContentType",
    "documentOutput",
    "reportDataAvailable",
    "reportDataContentType",
    "reportData"
})
public class JobHistoryInfo {

    // jobID and outputID are primitive ints, so an id that is never set marshals as 0 rather than
    // being left out.
    protected int jobID;
    protected String jobName;
    protected String reportName;
    protected String reportURL;
    protected int outputID;
    protected String username;
    protected String status;
    protected String statusDetail;
    protected String jobMessage;
    protected XMLGregorianCalendar createdDate;
    // Primitive booleans default to false, so a run whose flags are never set reports neither
    // payload as available.
    protected boolean documentDataAvailable;
    protected String documentDataContentType;
    // JAXB writes byte arrays as base64 text, which is about a third larger than the raw bytes;
    // for example, 3000 bytes become 4000 characters.
    protected byte[] documentOutput;
    protected boolean reportDataAvailable;
    protected String reportDataContentType;
    protected byte[] reportData;

    public void setJobID(int value) {
        this.jobID = value;
    }

    public void setJobName(String value) {
        this.jobName = value;
    }

    public void setReportName(String value) {
        this.reportName = value;
    }

    public void setReportURL(String value) {
        this.reportURL = value;
    }

    public void setOutputID(int value) {
        this.outputID = value;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setStatusDetail(String value) {
        this.statusDetail = value;
    }

    public void setJobMessage(String value) {
        this.jobMessage = value;
    }

    public void setCreatedDate(XMLGregorianCalendar value) {
        this.createdDate = value;
    }

    public void setDocumentDataAvailable(boolean value) {
        this.documentDataAvailable = value;
    }

    public void setDocumentDataContentType(String value) {
        this.documentDataContentType = value;
    }

    public void setDocumentOutput(byte[] value) {
        this.documentOutput = value;
    }

    public void setReportDataAvailable(boolean value) {
        this.reportDataAvailable = value;
    }

    public void setReportDataContentType(String value) {
        this.reportDataContentType = value;
    }

    public void setReportData(byte[] value) {
        this.reportData = value;
    }

}
