package com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Type definition for record with fields belonging to Record PTQASWRK Message Instance
 * 
 * <p>Java class for PTQASWRKMsgDataRecord_TypeShape complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PTQASWRKMsgDataRecord_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SearchString" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/SEARCHSTRING.VERSION_1}SearchString" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="class" use="required" type="{http://www.w3.org/2001/XMLSchema}string" fixed="R" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PTQASWRKMsgDataRecord_TypeShape", propOrder = {
    "searchString"
})
public class PTQASWRKMsgDataRecordTypeShape {

    // Optional. This is null when SearchString is absent from the input or never set.
    @XmlElement(name = "SearchString")
    protected String searchString;
    // The class attribute, whose value the schema fixes to "R". Only the getter applies that
    // default. The field stays null until it is set or read from input, and with field access the
    // marshaller sees the field, not the getter.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    /**
     * Gets the value of the searchString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSearchString() {
        return searchString;
    }

    /**
     * Sets the value of the searchString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSearchString(String value) {
        this.searchString = value;
    }

    /**
     * Gets the value of the clazz property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClazz() {
        // Null means the attribute was absent or never set. In that case the schema's fixed value
        // "R" is returned and the field is left unchanged.
        if (clazz == null) {
            return "R";
        } else {
            return clazz;
        }
    }

    /**
     * Sets the value of the clazz property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClazz(String value) {
        this.clazz = value;
    }

}
