package com.oracle.xmlns.oxp.service.voservice.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getVONames complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getVONames">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="applicationModuleName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="propertiesList" type="{http://xmlns.oracle.com/oxp/service/VOServiceTypes}voPropertiesList"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getVONames", propOrder = {
    "applicationModuleName",
    "propertiesList"
})
public class GetVONames {

    // Unlike the other metadata requests, this one has no voName. The order is
    // applicationModuleName then propertiesList, fixed by propOrder rather than by field order.
    @XmlElement(required = true)
    protected String applicationModuleName;
    // required = true marks propertiesList mandatory in the schema, but reading a message without
    // validation leaves it null when absent, so users of the getter must handle null.
    @XmlElement(required = true)
    protected VoPropertiesList propertiesList;

    /**
     * Gets the value of the applicationModuleName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getApplicationModuleName() {
        return applicationModuleName;
    }

    /**
     * Sets the value of the applicationModuleName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setApplicationModuleName(String value) {
        this.applicationModuleName = value;
    }

    /**
     * Gets the value of the propertiesList property.
     * 
     * @return
     *     possible object is
     *     {@link VoPropertiesList }
     *     
     */
    public VoPropertiesList getPropertiesList() {
        return propertiesList;
    }

    /**
     * Sets the value of the propertiesList property.
     * 
     * @param value
     *     allowed object is
     *     {@link VoPropertiesList }
     *     
     */
    public void setPropertiesList(VoPropertiesList value) {
        // Field access bypasses this setter when unmarshalling.
        this.propertiesList = value;
    }

}
