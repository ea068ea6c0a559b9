package oracle.xdo.webservice.jrf;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * The result of a report run: the output bytes (sent as an attachment), or the id of the
 * output file when it is fetched in chunks, its content type, and the XDO properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportResponse", propOrder = {
    "reportBytes",
    "reportFileID",
    "reportContentType",
    "metaDataList"
})
public class ReportResponse {

    @XmlMimeType("application/octet-stream")
    protected DataHandler reportBytes;
    protected String reportFileID;
    protected String reportContentType;
    protected MetaDataList metaDataList;

    public void setReportBytes(DataHandler value) {
        this.reportBytes = value;
    }

    public void setReportFileID(String value) {
        this.reportFileID = value;
    }

    public void setReportContentType(String value) {
        this.reportContentType = value;
    }

    public void setMetaDataList(MetaDataList value) {
        this.metaDataList = value;
    }

}
