package com.oracle.xmlns.oxp.service.voservice.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for voParametersList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="voParametersList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="VOParameterList" type="{http://xmlns.oracle.com/oxp/service/voService/types}voParameter" maxOccurs="unbounded" nillable="true" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "voParametersList", namespace = "http://xmlns.oracle.com/oxp/service/voService/types", propOrder = {
    "voParameterList"
})
public class VoParametersList {

    // Each list entry is its own repeated VOParameterList element with no wrapper. Because of
    // nillable, a null entry is written as an xsi:nil element rather than skipped, so unmarshalled
    // lists may hold nulls.
    @XmlElement(name = "VOParameterList", nillable = true)
    protected List<VoParameter> voParameterList;

    /**
     * Gets the value of the voParameterList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the voParameterList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVOParameterList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VoParameter }
     * 
     * 
     */
    public List<VoParameter> getVOParameterList() {
        // Created on first call so callers can add without a null check. An empty list marshals to
        // nothing, so absent and empty cannot be told apart.
        if (voParameterList == null) {
            voParameterList = new ArrayList<VoParameter>();
        }
        // The live list: changes made by the caller are what gets marshalled.
        return this.voParameterList;
    }

}
