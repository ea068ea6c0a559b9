package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PTQASWRKMsgDataRecord_TypeShape complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PTQASWRKMsgDataRecord_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="QueryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="OwnerType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="isConnectedQuery" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="class" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PTQASWRKMsgDataRecord_TypeShape", propOrder = {
    "queryName",
    "ownerType",
    "isConnectedQuery"
})
public class PTQASWRKMsgDataRecordTypeShape {

    // Required by the schema, but nothing here checks it. The setter accepts null, and a null
    // value is simply left out when written.
    @XmlElement(name = "QueryName", required = true)
    protected String queryName;
    // Optional in the schema (minOccurs 0), so null is a normal state here.
    @XmlElement(name = "OwnerType")
    protected String ownerType;
    // With no name given, the XML element name is the field name, isConnectedQuery, with its
    // lower-case first letter. The value is kept as a string, and its content is not checked.
    @XmlElement(required = true)
    protected String isConnectedQuery;
    // The attribute name class cannot be a Java field name, so the field is clazz and mapped to
    // the attribute here.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    /**
     * Gets the value of the queryName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQueryName() {
        return queryName;
    }

    /**
     * Sets the value of the queryName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQueryName(String value) {
        this.queryName = value;
    }

    /**
     * Gets the value of the ownerType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOwnerType() {
        return ownerType;
    }

    /**
     * Sets the value of the ownerType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOwnerType(String value) {
        this.ownerType = value;
    }

    /**
     * Gets the value of the isConnectedQuery property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsConnectedQuery() {
        return isConnectedQuery;
    }

    /**
     * Sets the value of the isConnectedQuery property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIsConnectedQuery(String value) {
        this.isConnectedQuery = value;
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
        // Only this getter substitutes "R" for a missing attribute. The field itself stays null,
        // and field access writes the field, so the attribute is left out on output unless
        // setClazz was called.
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
