package com.oracle.xmlns.oxp.service.voservice.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getViewCriteriaNames complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getViewCriteriaNames">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="applicationModuleName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="voName" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
@XmlType(name = "getViewCriteriaNames", propOrder = {
    "applicationModuleName",
    "voName",
    "propertiesList"
})
public class GetViewCriteriaNames {

    // This request has the same three elements in the same order as getVOParameters, but it binds
    // to its own wrapper class. A message is routed by its wrapper element name,
    // getViewCriteriaNames, not by its content.
    @XmlElement(required = true)
    protected String applicationModuleName;
    @XmlElement(required = true)
    protected String voName;
    // propertiesList is required in the schema. Without validation, a missing element leaves it
    // null, and the setter stores null without complaint.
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
     * Gets the value of the voName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVoName() {
        return voName;
    }

    /**
     * Sets the value of the voName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVoName(String value) {
        // Reading a message sets voName by field access, never through this setter.
        this.voName = value;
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
        this.propertiesList = value;
    }

}
