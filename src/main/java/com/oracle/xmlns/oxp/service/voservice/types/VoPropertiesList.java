package com.oracle.xmlns.oxp.service.voservice.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for voPropertiesList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="voPropertiesList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="VOPropertyList" type="{http://xmlns.oracle.com/oxp/service/voService/types}voProperty" maxOccurs="unbounded" nillable="true" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "voPropertiesList", namespace = "http://xmlns.oracle.com/oxp/service/voService/types", propOrder = {
    "voPropertyList"
})
public class VoPropertiesList {

    // The element name comes from here, not from the field name. Null entries are written as
    // xsi:nil elements, so readers should expect nulls in the list.
    @XmlElement(name = "VOPropertyList", nillable = true)
    protected List<VoProperty> voPropertyList;

    /**
     * Gets the value of the voPropertyList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the voPropertyList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVOPropertyList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VoProperty }
     * 
     * 
     */
    public List<VoProperty> getVOPropertyList() {
        // Created lazily. A document with no VOPropertyList elements leaves the field null, and
        // the getter returns a new empty list.
        if (voPropertyList == null) {
            voPropertyList = new ArrayList<VoProperty>();
        }
        // Returns the same list each time, which is why the class has no setter.
        return this.voPropertyList;
    }

}
