package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FieldsFilter_TypeDef complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="FieldsFilter_TypeDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="FilterFieldName" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FieldsFilter_TypeDef", propOrder = {
    "filterFieldName"
})
public class FieldsFilterTypeDef {

    // The schema wants at least one FilterFieldName, but nothing here enforces it. A null or empty
    // list marshals no FilterFieldName elements at all.
    @XmlElement(name = "FilterFieldName", required = true)
    protected List<String> filterFieldName;

    /**
     * Gets the value of the filterFieldName property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the
     * filterFieldName property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFilterFieldName().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     */
    public List<String> getFilterFieldName() {
        // Created on first read so callers can add at once. Even a read-only call leaves an empty
        // list behind, and the returned list is the field itself, so edits change this object.
        if (filterFieldName == null) {
            filterFieldName = new ArrayList<String>();
        }
        return this.filterFieldName;
    }

}
