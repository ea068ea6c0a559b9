package com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp;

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
 *         &lt;element name="RoleName" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/ROLENAME.VERSION_1}RoleName"/>
 *         &lt;element name="Description" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/DESCR254.VERSION_1}Descr254" minOccurs="0"/>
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
    "roleName",
    "description"
})
public class PTQASWRKMsgDataRecordTypeShape {

    // The schema requires RoleName, but without validation a missing RoleName still unmarshals to
    // null.
    @XmlElement(name = "RoleName", required = true)
    protected String roleName;
    // Optional. This is null when Description is absent or never set.
    @XmlElement(name = "Description")
    protected String description;
    // The class attribute, fixed to "R" by the schema. This class shares its XML type name with
    // the request record, but it lives in the response namespace, so the two do not clash.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    /**
     * Gets the value of the roleName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * Sets the value of the roleName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRoleName(String value) {
        this.roleName = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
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
        // The default comes from the schema's fixed value, and the stored field is not changed.
        // With field access the marshaller sees the null field, not this getter.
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
