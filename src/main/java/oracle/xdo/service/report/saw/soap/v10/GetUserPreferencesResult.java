package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="userPrefsXml" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "userPrefsXml"
})
@XmlRootElement(name = "getUserPreferencesResult")
public class GetUserPreferencesResult {

    // The preferences arrive as one string held in the element's text. JAXB binds it only as text,
    // so callers must parse any XML it holds themselves.
    @XmlElement(required = true)
    protected String userPrefsXml;

    /**
     * Gets the value of the userPrefsXml property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserPrefsXml() {
        // Null when the response had no userPrefsXml element, because required is not enforced on
        // unmarshal.
        return userPrefsXml;
    }

    /**
     * Sets the value of the userPrefsXml property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserPrefsXml(String value) {
        this.userPrefsXml = value;
    }

}
