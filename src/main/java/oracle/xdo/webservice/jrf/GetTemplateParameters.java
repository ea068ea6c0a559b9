package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="reportAbsolutePath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="templateID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "reportAbsolutePath", "templateID" })
@XmlRootElement(name = "getTemplateParameters")
public class GetTemplateParameters {

    // Same pair of inputs as GetTemplate minus locale, sent in the order reportAbsolutePath then
    // templateID. JAXB binds the fields directly, so the setters are not called during
    // unmarshalling and any logic put in them would be skipped.
    @XmlElement(required = true)
    protected String reportAbsolutePath;
    // Required only in the schema: a request without templateID leaves this null, and a null is
    // left out when marshalling.
    @XmlElement(required = true)
    protected String templateID;

    /**
     * Gets the value of the reportAbsolutePath property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getReportAbsolutePath() {
        return reportAbsolutePath;
    }

    /**
     * Sets the value of the reportAbsolutePath property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setReportAbsolutePath(String value) {
        this.reportAbsolutePath = value;
    }

    /**
     * Gets the value of the templateID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTemplateID() {
        return templateID;
    }

    /**
     * Sets the value of the templateID property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTemplateID(String value) {
        this.templateID = value;
    }

}
