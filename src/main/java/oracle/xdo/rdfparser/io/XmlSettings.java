package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The element's text maps to value, while xmlTag and xmlPrologType come from attributes. propOrder
 * lists only value because attributes take no part in element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "xmlSettings")
public class XmlSettings {

    // With @XmlValue, this class cannot also declare child elements, and STXmlSettings must map to
    // simple text.
    @XmlValue
    protected STXmlSettings value;
    // Both attributes are marked required in the schema. They are still null if absent and
    // unvalidated.
    @XmlAttribute(name = "xmlTag", required = true)
    protected String xmlTag;
    @XmlAttribute(name = "xmlPrologType", required = true)
    protected String xmlPrologType;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link STXmlSettings }
     *     
     */
    public STXmlSettings getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link STXmlSettings }
     *     
     */
    public void setValue(STXmlSettings value) {
        this.value = value;
    }

    /**
     * Gets the value of the xmlTag property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXmlTag() {
        return xmlTag;
    }

    /**
     * Sets the value of the xmlTag property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXmlTag(String value) {
        this.xmlTag = value;
    }

    /**
     * Gets the value of the xmlPrologType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXmlPrologType() {
        return xmlPrologType;
    }

    /**
     * Sets the value of the xmlPrologType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXmlPrologType(String value) {
        this.xmlPrologType = value;
    }

}
