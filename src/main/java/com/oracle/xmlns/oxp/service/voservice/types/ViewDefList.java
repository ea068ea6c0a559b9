package com.oracle.xmlns.oxp.service.voservice.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for viewDefList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="viewDefList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="m_list" type="{http://xmlns.oracle.com/oxp/service/voService/types}viewDef" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "viewDefList", namespace = "http://xmlns.oracle.com/oxp/service/voService/types", propOrder = {
    "mList"
})
public class ViewDefList {

    // Because of nillable, a null entry in the list is written as an m_list element marked xsi:nil
    // instead of being dropped. Readers of this list must therefore expect null ViewDef items.
    @XmlElement(name = "m_list", nillable = true)
    protected List<ViewDef> mList;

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
     * {@link ViewDef }
     * 
     * 
     */
    public List<ViewDef> getMList() {
        // The list is created on first use, so the getter never returns null. There is no setter,
        // so replace the contents with clear() and addAll() on the returned list.
        if (mList == null) {
            mList = new ArrayList<ViewDef>();
        }
        return this.mList;
    }

}
