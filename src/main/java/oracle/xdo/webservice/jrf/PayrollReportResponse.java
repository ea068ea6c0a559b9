/*
 * JAXB-bound holder for a payroll report result. Field access binds both fields as XML elements,
 * written with the report bytes first and the template path second.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PayrollReportResponse", propOrder = {
    "reportBytes", 
    "templatePath"
})
public class PayrollReportResponse {

    // Required but nillable, so either getter may return null; the bytes travel as base64Binary.
    @XmlElement(required = true, nillable = true)
    protected byte[] reportBytes;
    @XmlElement(required = true, nillable = true)
    protected String templatePath;

    public byte[] getReportBytes() {
        return this.reportBytes;
    }

    public void setReportBytes(byte[] value) {
        // Stores the caller's array itself, not a copy.
        this.reportBytes =  (byte[])value;
    }

    public String getTemplatePath() {
        return this.templatePath;
    }

    public void setTemplatePath(String value) {
        this.templatePath = value;
    }

}
