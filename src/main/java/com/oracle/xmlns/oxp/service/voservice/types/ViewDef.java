package com.oracle.xmlns.oxp.service.voservice.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for viewDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="viewDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="m_name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="m_parent" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="m_query" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="m_vobinds" type="{http://xmlns.oracle.com/oxp/service/voService/types}voBindAttributeList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "viewDef", namespace = "http://xmlns.oracle.com/oxp/service/voService/types", propOrder = {
    "mName",
    "mParent",
    "mQuery",
    "mVobinds"
})
public class ViewDef {

    // Each XML element is m_ followed by a lower-case word, mapped to an mX field through the name
    // attribute. propOrder lists the field names in the order the elements are written. All four
    // elements are optional, so any field may be null after unmarshalling, and a null field writes
    // no element.
    @XmlElement(name = "m_name")
    protected String mName;
    // Renaming a field also requires changing its entry in propOrder, because JAXB rejects a
    // propOrder entry with no matching property when it builds the context.
    @XmlElement(name = "m_parent")
    protected String mParent;
    @XmlElement(name = "m_query")
    protected String mQuery;
    // This field may be null even though VoBindAttributeList's own getter never returns null.
    // Check mVobinds before calling getMList on it.
    @XmlElement(name = "m_vobinds")
    protected VoBindAttributeList mVobinds;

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
     * Gets the value of the mParent property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMParent() {
        return mParent;
    }

    /**
     * Sets the value of the mParent property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMParent(String value) {
        this.mParent = value;
    }

    /**
     * Gets the value of the mQuery property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMQuery() {
        return mQuery;
    }

    /**
     * Sets the value of the mQuery property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMQuery(String value) {
        this.mQuery = value;
    }

    /**
     * Gets the value of the mVobinds property.
     * 
     * @return
     *     possible object is
     *     {@link VoBindAttributeList }
     *     
     */
    public VoBindAttributeList getMVobinds() {
        return mVobinds;
    }

    /**
     * Sets the value of the mVobinds property.
     * 
     * @param value
     *     allowed object is
     *     {@link VoBindAttributeList }
     *     
     */
    public void setMVobinds(VoBindAttributeList value) {
        this.mVobinds = value;
    }

}
