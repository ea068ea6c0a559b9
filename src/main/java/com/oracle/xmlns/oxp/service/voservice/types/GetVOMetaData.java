package com.oracle.xmlns.oxp.service.voservice.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getVOMetaData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getVOMetaData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="applicationModuleName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="VOName" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
@XmlType(name = "getVOMetaData", propOrder = {
    "applicationModuleName",
    "voName",
    "propertiesList"
})
public class GetVOMetaData {

    // propOrder uses the field name voName, which is why it lists voName while the wire element is
    // VOName. All three elements are required in the schema but are not checked on read without
    // validation.
    @XmlElement(required = true)
    protected String applicationModuleName;
    // Only this operation names the element "VOName" in capitals; the sibling requests use
    // "voName". The accessors differ too: here they are getVOName and setVOName, not getVoName, so
    // shared code cannot treat the request classes alike by method name.
    @XmlElement(name = "VOName", required = true)
    protected String voName;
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
    public String getVOName() {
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
    public void setVOName(String value) {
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
