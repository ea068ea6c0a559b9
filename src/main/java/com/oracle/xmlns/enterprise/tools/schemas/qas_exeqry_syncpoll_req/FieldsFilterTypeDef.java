package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FieldsFilter_TypeDef complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="FieldsFilter_TypeDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="FilterFieldName" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FieldsFilter_TypeDef", propOrder = {

        "filterFieldName"

})
public class FieldsFilterTypeDef {

    // The schema needs one or more names, with no minOccurs, so the minimum is one. An empty list
    // marshals to no FilterFieldName element at all, which falls below that minimum.
    @XmlElement(name = "FilterFieldName", required = true)
    protected List<String> filterFieldName;

    /**
     * Gets the value of the filterFieldName property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the filterFieldName property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFilterFieldName().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getFilterFieldName() {
        // The list is created on first access, so this getter never returns null. An instance
        // never read marshals with no entries. Callers add to the returned list because there is
        // no setter.
        if (filterFieldName == null) {
            filterFieldName = new ArrayList<String>();
        }
        return this.filterFieldName;
    }

}
