package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element applyReportDefaultsResult. The report comes back as XML text in a String, not as a
 * bound object, so callers parse it themselves.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "reportXml"
})
@XmlRootElement(name = "applyReportDefaultsResult")
public class ApplyReportDefaultsResult {

    // This element is required only by the schema. A missing element leaves reportXml null.
    @XmlElement(required = true)
    protected String reportXml;

    /**
     * Default no-arg constructor
     * 
     */
    public ApplyReportDefaultsResult() {
        super();
    }

    /**
     * Gets the value of the reportXml property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReportXml() {
        return reportXml;
    }

    /**
     * Sets the value of the reportXml property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReportXml(String value) {
        this.reportXml = ((String) value);
    }

}
