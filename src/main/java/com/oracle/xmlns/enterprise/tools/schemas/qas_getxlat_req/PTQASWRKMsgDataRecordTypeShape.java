package com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *         Java class for PTQASWRKMsgDataRecord_TypeShape complex 
 *         type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PTQASWRKMsgDataRecord_TypeShape", propOrder = {
    "fieldName"
})
public class PTQASWRKMsgDataRecordTypeShape 
{

    // With the package's QUALIFIED default, FieldName is written in the QAS_GETXLAT_REQ namespace.
    @XmlElement(name = "FieldName", required = true)
    protected String fieldName;
    // Maps to the XML attribute "class". The field is named clazz because class is a Java keyword.
    // The attribute stays unqualified, since elementFormDefault does not apply to attributes.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    /// GETTER for fieldName 
    /**
     * 
     *                 Gets the value of the fieldName property.
     *                 
     *                     possible object is
     *                     {@link String }
     *                     
     */
    public String getFieldName() {
        return fieldName;
    }

    /// SETTER for fieldName 
    /**
     * 
     *                 Sets the value of the fieldName property.
     *                 
     *                     allowed object is
     *                     {@link String }
     *                     
     */
    public void setFieldName(String value) {
        this.fieldName = value;
    }

    /// GETTER for clazz 
    /**
     * 
     *                 Gets the value of the clazz property,
     *                 defaulting to "R" when unset.
     *                 
     *                     possible object is
     *                     {@link String }
     *                     
     */
    public String getClazz() {
        // An unset attribute reads as "R" here, but the field stays null. Marshalling therefore
        // omits the attribute unless setClazz is called explicitly.
        if (clazz == null) {
            return "R";
        } else {
            return clazz;
        }
    }

    /// SETTER for clazz 
    /**
     * 
     *                 Sets the value of the clazz property.
     *                 
     *                     allowed object is
     *                     {@link String }
     *                     
     */
    public void setClazz(String value) {
        // Passing null brings back the "R" read default.
        this.clazz = value;
    }
}
