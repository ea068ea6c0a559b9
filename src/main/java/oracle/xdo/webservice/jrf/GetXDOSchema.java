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
@XmlType(name = "", propOrder = { "reportAbsolutePath", "locale" })
@XmlRootElement(name = "getXDOSchema")
public class GetXDOSchema {

    // Sent as reportAbsolutePath then locale, matching propOrder; renaming either field changes
    // its element name and needs the same change there.
    @XmlElement(required = true)
    protected String reportAbsolutePath;
    // A plain string, not java.util.Locale; nothing here validates its format, and a missing
    // element leaves it null.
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
        // JAXB skips this setter on unmarshal because binding is by field, so checks added here
        // would not cover incoming data.
        this.reportAbsolutePath = value;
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
        this.locale = value;
    }

}
