/*
 * JAXB request body for the uploadTemplateAndRunReport operation: a template's type and raw bytes,
 * a ReportRequest and an appParams string, all marked required and written in that element order.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB bind the protected fields directly, so the accessors below take no part
 * in marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "templateType", "templateData", "reportRequest", "appParams" })
@XmlRootElement(name = "uploadTemplateAndRunReport")
public class UploadTemplateAndRunReport {

    @XmlElement(required = true)
    protected String templateType;
    // JAXB's default mapping carries this byte array as base64 text in XML; the getter and setter
    // hand over the same array reference.
    @XmlElement(required = true)
    protected byte[] templateData;
    @XmlElement(required = true)
    protected ReportRequest reportRequest;
    @XmlElement(required = true)
    protected String appParams;

    
    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String value) {
        this.templateType = value;
    }

    public byte[] getTemplateData() {
        return templateData;
    }
    
    public void setTemplateData(byte[] value) {
        this.templateData = value;
    }


    public ReportRequest getReportRequest() {
        return reportRequest;
    }


    public void setReportRequest(ReportRequest value) {
        this.reportRequest = value;
    }

    public String getAppParams() {
        return appParams;
    }

    public void setAppParams(String value) {
        this.appParams = value;
    }

}
