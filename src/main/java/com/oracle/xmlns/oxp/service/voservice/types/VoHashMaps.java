package com.oracle.xmlns.oxp.service.voservice.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for voHashMaps complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="voHashMaps">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="voHashMap" type="{http://xmlns.oracle.com/oxp/service/voService/types}vomap" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "voHashMaps", namespace = "http://xmlns.oracle.com/oxp/service/voService/types", propOrder = {
    "voHashMap"
})
public class VoHashMaps {

    // Each entry is written as a voHashMap element, named after this field because no name
    // attribute is given, so renaming the field changes the XML. Null entries are kept as xsi:nil
    // elements.
    @XmlElement(nillable = true)
    protected List<Vomap> voHashMap;

    /**
     * Gets the value of the voHashMap property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the voHashMap property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVoHashMap().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Vomap }
     * 
     * 
     */
    public List<Vomap> getVoHashMap() {
        // The list is created lazily, so the getter never returns null. Without a setter, the
        // returned list is the only way to add or remove entries.
        if (voHashMap == null) {
            voHashMap = new ArrayList<Vomap>();
        }
        return this.voHashMap;
    }

}
