package com.oracle.xmlns.oxp.service.voservice.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for voBindAttribute complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="voBindAttribute">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="m_name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="m_value" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="m_type" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="m_source" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "voBindAttribute", namespace = "http://xmlns.oracle.com/oxp/service/voService/types", propOrder = {
    "mName",
    "mValue",
    "mType",
    "mSource"
})
public class VoBindAttribute {

    // All four elements are optional strings whose m_ names are mapped through the name attribute.
    // propOrder fixes the written order as name, value, type, source.
    @XmlElement(name = "m_name")
    protected String mName;
    // m_value stays a string whatever m_type holds, and nothing here checks that the two agree or
    // converts the value.
    @XmlElement(name = "m_value")
    protected String mValue;
    @XmlElement(name = "m_type")
    protected String mType;
    // A null field writes no element, and a missing element unmarshals as null. Callers therefore
    // cannot tell an absent value from one that was never set.
    @XmlElement(name = "m_source")
    protected String mSource;

    /**
     * Gets the value of the mName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMName() {
        return mName;
    }

    /**
     * Sets the value of the mName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMName(String value) {
        this.mName = value;
    }

    /**
     * Gets the value of the mValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMValue() {
        return mValue;
    }

    /**
     * Sets the value of the mValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMValue(String value) {
        this.mValue = value;
    }

    /**
     * Gets the value of the mType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMType() {
        return mType;
    }

    /**
     * Sets the value of the mType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMType(String value) {
        this.mType = value;
    }

    /**
     * Gets the value of the mSource property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMSource() {
        return mSource;
    }

    /**
     * Sets the value of the mSource property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMSource(String value) {
        this.mSource = value;
    }

}
