package com.oracle.xmlns.oxp.service.voservice.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for voOutput complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="voOutput">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="voLogMessage" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="voException" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="voNamesList" type="{http://xmlns.oracle.com/oxp/service/voService/types}voNamesList" minOccurs="0"/>
 *         &lt;element name="voCriteriaNames" type="{http://xmlns.oracle.com/oxp/service/voService/types}voCriteriaNames" minOccurs="0"/>
 *         &lt;element name="voMetaDataXml" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="viewDefList" type="{http://xmlns.oracle.com/oxp/service/voService/types}viewDefList" minOccurs="0"/>
 *         &lt;element name="voMaps" type="{http://xmlns.oracle.com/oxp/service/voService/types}voHashMaps" minOccurs="0"/>
 *         &lt;element name="voQrs" type="{http://xmlns.oracle.com/oxp/service/voService/types}queryResults" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "voOutput", namespace = "http://xmlns.oracle.com/oxp/service/voService/types", propOrder = {
    "voLogMessage",
    "voException",
    "voNamesList",
    "voCriteriaNames",
    "voMetaDataXml",
    "viewDefList",
    "voMaps",
    "voQrs"
})
public class VoOutput {

    // Optional element: a null field is left out when marshalled. With FIELD access JAXB binds
    // these fields directly, so a renamed field must be renamed in propOrder too, or building the
    // JAXB context fails.
    protected String voLogMessage;
    // required only shapes the schema and is not checked at runtime. A null value is still left
    // out, so the output breaks the schema's rule that voException appears.
    @XmlElement(required = true)
    protected String voException;
    // Elements are written in propOrder order, not in the order of these field declarations.
    protected VoNamesList voNamesList;
    protected VoCriteriaNames voCriteriaNames;
    // This is a plain string, so any XML it holds is escaped as text when marshalled rather than
    // nested as elements. Like voException, it is required yet left out when null.
    @XmlElement(required = true)
    protected String voMetaDataXml;
    protected ViewDefList viewDefList;
    protected VoHashMaps voMaps;
    protected QueryResults voQrs;

    /**
     * Gets the value of the voLogMessage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVoLogMessage() {
        return voLogMessage;
    }

    /**
     * Sets the value of the voLogMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVoLogMessage(String value) {
        this.voLogMessage = value;
    }

    /**
     * Gets the value of the voException property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVoException() {
        return voException;
    }

    /**
     * Sets the value of the voException property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVoException(String value) {
        // A null here removes the required element from the marshalled output.
        this.voException = value;
    }

    /**
     * Gets the value of the voNamesList property.
     * 
     * @return
     *     possible object is
     *     {@link VoNamesList }
     *     
     */
    public VoNamesList getVoNamesList() {
        return voNamesList;
    }

    /**
     * Sets the value of the voNamesList property.
     * 
     * @param value
     *     allowed object is
     *     {@link VoNamesList }
     *     
     */
    public void setVoNamesList(VoNamesList value) {
        this.voNamesList = value;
    }

    /**
     * Gets the value of the voCriteriaNames property.
     * 
     * @return
     *     possible object is
     *     {@link VoCriteriaNames }
     *     
     */
    public VoCriteriaNames getVoCriteriaNames() {
        return voCriteriaNames;
    }

    /**
     * Sets the value of the voCriteriaNames property.
     * 
     * @param value
     *     allowed object is
     *     {@link VoCriteriaNames }
     *     
     */
    public void setVoCriteriaNames(VoCriteriaNames value) {
        this.voCriteriaNames = value;
    }

    /**
     * Gets the value of the voMetaDataXml property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVoMetaDataXml() {
        return voMetaDataXml;
    }

    /**
     * Sets the value of the voMetaDataXml property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVoMetaDataXml(String value) {
        // Takes the XML as text; it is not parsed or checked here.
        this.voMetaDataXml = value;
    }

    /**
     * Gets the value of the viewDefList property.
     * 
     * @return
     *     possible object is
     *     {@link ViewDefList }
     *     
     */
    public ViewDefList getViewDefList() {
        return viewDefList;
    }

    /**
     * Sets the value of the viewDefList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ViewDefList }
     *     
     */
    public void setViewDefList(ViewDefList value) {
        this.viewDefList = value;
    }

    /**
     * Gets the value of the voMaps property.
     * 
     * @return
     *     possible object is
     *     {@link VoHashMaps }
     *     
     */
    public VoHashMaps getVoMaps() {
        return voMaps;
    }

    /**
     * Sets the value of the voMaps property.
     * 
     * @param value
     *     allowed object is
     *     {@link VoHashMaps }
     *     
     */
    public void setVoMaps(VoHashMaps value) {
        this.voMaps = value;
    }

    /**
     * Gets the value of the voQrs property.
     * 
     * @return
     *     possible object is
     *     {@link QueryResults }
     *     
     */
    public QueryResults getVoQrs() {
        return voQrs;
    }

    /**
     * Sets the value of the voQrs property.
     * 
     * @param value
     *     allowed object is
     *     {@link QueryResults }
     *     
     */
    public void setVoQrs(QueryResults value) {
        this.voQrs = value;
    }

}
