package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AvailableSearchKey complex type.
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AvailableSearchKey", propOrder = {
    "key",
    "displayName"
})
public class AvailableSearchKey {

    // Key and DisplayName are required elements, written in that order.
    @XmlElement(name = "Key", required = true)
    protected String key;
    @XmlElement(name = "DisplayName", required = true)
    protected String displayName;
    // The leading underscore is there because interface is a Java keyword; the XML name is
    // "Interface". As a primitive boolean it reads false when the attribute is absent, so a
    // missing value and false look the same.
    @XmlAttribute(name = "Interface", required = true)
    protected boolean _interface;

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the interface property.
     * 
     */
    public boolean isInterface() {
        return _interface;
    }

    /**
     * Sets the value of the interface property.
     * 
     */
    public void setInterface(boolean value) {
        this._interface = value;
    }

}
