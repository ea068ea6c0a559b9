package com.oracle.xmlns.oxp.service.voservice.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for voNamesList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="voNamesList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="voNames" type="{http://xmlns.oracle.com/oxp/service/voService/types}voName" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "voNamesList", namespace = "http://xmlns.oracle.com/oxp/service/voService/types", propOrder = {
    "voNames"
})
public class VoNamesList {

    // Each VoName is written as a voNames element named after this field. Because of nillable, a
    // null item is written as xsi:nil rather than omitted.
    @XmlElement(nillable = true)
    protected List<VoName> voNames;

    /**
     * Gets the value of the voNames property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the voNames property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVoNames().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VoName }
     * 
     * 
     */
    public List<VoName> getVoNames() {
        // The getter creates the list on first use and never returns null. There is no setter, so
        // callers change the contents through the returned list.
        if (voNames == null) {
            voNames = new ArrayList<VoName>();
        }
        return this.voNames;
    }

}
