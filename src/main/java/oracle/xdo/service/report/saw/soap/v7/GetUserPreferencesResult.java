package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty type name makes this an anonymous type of the root element getUserPreferencesResult.
 * Fields are accessed directly by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "userPrefsXml"
})
@XmlRootElement(name = "getUserPreferencesResult")
public class GetUserPreferencesResult {

    // Required but not nillable, so a null value is simply omitted on output. The XML preferences
    // travel as escaped text, not as parsed child elements.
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
