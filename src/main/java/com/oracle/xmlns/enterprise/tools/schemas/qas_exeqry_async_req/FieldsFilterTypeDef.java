package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FieldsFilter_TypeDef", propOrder = {
    "filterFieldName"
})
public class FieldsFilterTypeDef {

    // Each list entry is written as its own FilterFieldName element, in list order. Duplicates and
    // empty strings are kept as given.
    @XmlElement(name = "FilterFieldName", required = true)
    protected List<String> filterFieldName;

    /**
     * Gets the value of the filterFieldName property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the filterFieldName property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFilterFieldName().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getFilterFieldName() {
        // The list is created on the first call, so this getter never returns null. With no names
        // added, it returns an empty list.
        if (filterFieldName == null) {
            filterFieldName = new ArrayList<String>();
        }
        return this.filterFieldName;
    }

}
