package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KPIDimensionValue complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KPIDimensionValue", propOrder = {
    "value",
    "levelID",
    "displayValue"
})
public class KPIDimensionValue {

    // The only required element here. A null value is left out on marshal rather than rejected.
    @XmlElement(required = true)
    protected String value;
    // A null field omits the element, while a JAXBElement marked nil sends it as nil. The element
    // name must be levelID in the v6 namespace, and displayValue follows the same rule.
    @XmlElementRef(name = "levelID", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<String> levelID;
    @XmlElementRef(name = "displayValue", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<String> displayValue;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        // The parameter shadows the field, so the this qualifier is what stores it.
        this.value = value;
    }

    /**
     * Gets the value of the levelID property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getLevelID() {
        return levelID;
    }

    /**
     * Sets the value of the levelID property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setLevelID(JAXBElement<String> value) {
        this.levelID = value;
    }

    /**
     * Gets the value of the displayValue property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getDisplayValue() {
        return displayValue;
    }

    /**
     * Sets the value of the displayValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setDisplayValue(JAXBElement<String> value) {
        this.displayValue = value;
    }

}
