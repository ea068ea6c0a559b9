package com.oracle.xmlns.oxp.service.voservice.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for voBindAttributeList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="voBindAttributeList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="m_list" type="{http://xmlns.oracle.com/oxp/service/voService/types}voBindAttribute" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "voBindAttributeList", namespace = "http://xmlns.oracle.com/oxp/service/voService/types", propOrder = {
    "mList"
})
public class VoBindAttributeList {

    // Because of nillable, a null VoBindAttribute added to this list is kept as an xsi:nil m_list
    // element rather than skipped. Positions survive a round trip, and readers must handle null
    // items.
    @XmlElement(name = "m_list", nillable = true)
    protected List<VoBindAttribute> mList;

    /**
     * Gets the value of the mList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VoBindAttribute }
     * 
     * 
     */
    public List<VoBindAttribute> getMList() {
        // The getter builds the list on first call and never returns null. With no setter, all
        // changes go through the returned live list.
        if (mList == null) {
            mList = new ArrayList<VoBindAttribute>();
        }
        return this.mList;
    }

}
