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
 *         &lt;element name="locale" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "reportAbsolutePath", "templateID",
        "locale" })
@XmlRootElement(name = "getTemplate")
public class GetTemplate {

    // The three elements are written in propOrder order: reportAbsolutePath, templateID, locale.
    // All are required in the schema, yet JAXB neither checks nor fills them, so each can be null
    // after unmarshalling a request that lacks it.
    @XmlElement(required = true)
    protected String reportAbsolutePath;
    // Accepted as any string; nothing here checks it against the report.
    @XmlElement(required = true)
    protected String templateID;
    // Held as a plain string, not java.util.Locale, so no parsing or format check is applied to
    // it.
    @XmlElement(required = true)
    protected String locale;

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

    /**
     * Gets the value of the locale property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Sets the value of the locale property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLocale(String value) {
        // No default is substituted for a null or empty locale.
        this.locale = value;
    }

}
