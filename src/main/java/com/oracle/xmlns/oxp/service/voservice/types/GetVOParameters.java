package com.oracle.xmlns.oxp.service.voservice.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getVOParameters complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getVOParameters">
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
@XmlType(name = "getVOParameters", propOrder = {
    "applicationModuleName",
    "voName",
    "propertiesList"
})
public class GetVOParameters {

    // propOrder fixes applicationModuleName, voName, propertiesList as the wire order. With field
    // access, JAXB reads and writes the three fields directly, so the accessors below are not
    // called during unmarshalling.
    @XmlElement(required = true)
    protected String applicationModuleName;
    // The element is "voName" in lowercase here, unlike getVOMetaData's "VOName". Copying an
    // annotation between these classes must keep each name as the schema gives it.
    @XmlElement(required = true)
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
        // A null here marshals with no propertiesList element, even though the schema marks it
        // required.
        this.propertiesList = value;
    }

}
