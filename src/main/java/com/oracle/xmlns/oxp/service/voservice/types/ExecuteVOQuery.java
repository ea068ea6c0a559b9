package com.oracle.xmlns.oxp.service.voservice.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for executeVOQuery complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="executeVOQuery">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="applicationModuleName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="voName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="parametersList" type="{http://xmlns.oracle.com/oxp/service/VOServiceTypes}voParametersList"/>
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
@XmlType(name = "executeVOQuery", propOrder = {
    "applicationModuleName",
    "voName",
    "parametersList",
    "propertiesList"
})
public class ExecuteVOQuery {

    // propOrder fixes the sequence applicationModuleName, voName, parametersList, propertiesList
    // on the wire. Reordering these field declarations changes nothing, but reordering propOrder
    // changes element order and breaks the sequence the schema expects.
    @XmlElement(required = true)
    protected String applicationModuleName;
    @XmlElement(required = true)
    protected String voName;
    // Both lists are declared in the VOServiceTypes namespace in the schema, unlike the two string
    // elements. required = true is not checked on read unless a schema is set, so either list may
    // be null here.
    @XmlElement(required = true)
    protected VoParametersList parametersList;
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
     * Gets the value of the parametersList property.
     * 
     * @return
     *     possible object is
     *     {@link VoParametersList }
     *     
     */
    public VoParametersList getParametersList() {
        return parametersList;
    }

    /**
     * Sets the value of the parametersList property.
     * 
     * @param value
     *     allowed object is
     *     {@link VoParametersList }
     *     
     */
    public void setParametersList(VoParametersList value) {
        // With field access, reading a message sets parametersList directly and never calls this
        // setter.
        this.parametersList = value;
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
