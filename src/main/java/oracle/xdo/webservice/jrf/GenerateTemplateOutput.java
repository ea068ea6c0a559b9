package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for generateTemplateOutput. propOrder fixes the element order as templateData,
 * templateType, reportRequest.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "templateData", "templateType", "reportRequest" })
@XmlRootElement(name = "generateTemplateOutput")
public class GenerateTemplateOutput {

    // JAXB maps byte[] to base64Binary. required=true marks the element mandatory in the generated
    // schema.
    @XmlElement(required = true)
    protected byte[] templateData;
    @XmlElement(required = true)
    protected String templateType;
    @XmlElement(required = true)
    protected ReportRequest reportRequest;

    public String getTemplateType() {
        return templateType;
    }


    public void setTemplateType(String value) {
        this.templateType = value;
    }

    // Returns the stored array itself, so changes by the caller show up in this object.
    public byte[] getTemplateData() {
        return templateData;
    }

    /**
     * Sets the value of the templateData property.
     * 
     * @param value
     *                allowed object is byte[]
     */
    public void setTemplateData(byte[] value) {
        // Keeps the caller's array reference without copying it.
        this.templateData = value;
    }

    /**
     * Gets the value of the reportRequest property.
     * 
     * @return possible object is {@link ReportRequest }
     */
    public ReportRequest getReportRequest() {
        return reportRequest;
    }

    /**
     * Sets the value of the reportRequest property.
     * 
     * @param value
     *                allowed object is {@link ReportRequest }
     */
    public void setReportRequest(ReportRequest value) {
        this.reportRequest = value;
    }

}
