package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper holding the single required ReportResponse of uploadTemplateAndRunReport.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "uploadTemplateAndRunReportReturn" })
@XmlRootElement(name = "uploadTemplateAndRunReportResponse")
public class UploadTemplateAndRunReportResponse {

    // The field name is the element name, as listed in propOrder.
    @XmlElement(required = true)
    protected ReportResponse uploadTemplateAndRunReportReturn;

    /*
     * Gets the value of the uploadTemplateAndRunReportReturn property.
     * 
     * @return possible object is {@link ReportResponse }
     */
    public ReportResponse getUploadTemplateAndRunReportReturn() {
        return uploadTemplateAndRunReportReturn;
    }

    /**
     * Sets the value of the uploadTemplateAndRunReportReturn property.
     * 
     * @param value
     *                allowed object is {@link ReportResponse }
     */
    public void setUploadTemplateAndRunReportReturn(ReportResponse value) {
        this.uploadTemplateAndRunReportReturn = value;
    }

}
