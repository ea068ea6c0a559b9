package com.oracle.xmlns.oxp.service.voservice.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for voCriteriaNames complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="voCriteriaNames">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="voCriteriaList" type="{http://xmlns.oracle.com/oxp/service/voService/types}voCriteriaList" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "voCriteriaNames", namespace = "http://xmlns.oracle.com/oxp/service/voService/types", propOrder = {
    "voCriteriaList"
})
public class VoCriteriaNames {

    // There is no name attribute, so each entry is written as a voCriteriaList element named after
    // this field. Because of nillable, null entries are kept as xsi:nil elements, so readers see
    // null items in their original positions.
    @XmlElement(nillable = true)
    protected List<VoCriteriaList> voCriteriaList;

    /**
     * Gets the value of the voCriteriaList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the voCriteriaList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVoCriteriaList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VoCriteriaList }
     * 
     * 
     */
    public List<VoCriteriaList> getVoCriteriaList() {
        // The getter creates the list on first use and never returns null. As there is no setter,
        // callers modify the returned list in place.
        if (voCriteriaList == null) {
            voCriteriaList = new ArrayList<VoCriteriaList>();
        }
        return this.voCriteriaList;
    }

}
