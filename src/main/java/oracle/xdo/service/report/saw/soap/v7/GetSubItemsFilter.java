package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetSubItemsFilter complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetSubItemsFilter", propOrder = {
    "itemInfoFilters",
    "dummy"
})
public class GetSubItemsFilter {

    // This is a nillable list: a null entry is written as an element marked xsi:nil, and such
    // elements read back as null entries. Loops over the list must allow for null.
    @XmlElement(nillable = true)
    protected List<NameValuePair> itemInfoFilters;
    // The element is required and nillable, so it is always written, as xsi:nil when null. The
    // filter therefore always carries at least this element.
    @XmlElement(required = true, nillable = true)
    protected String dummy;

    /**
     * Gets the value of the itemInfoFilters property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the itemInfoFilters property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItemInfoFilters().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NameValuePair }
     * 
     * 
     */
    public List<NameValuePair> getItemInfoFilters() {
        if (itemInfoFilters == null) {
            itemInfoFilters = new ArrayList<NameValuePair>();
        }
        return this.itemInfoFilters;
    }

    /**
     * Gets the value of the dummy property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDummy() {
        return dummy;
    }

    /**
     * Sets the value of the dummy property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDummy(String value) {
        this.dummy = value;
    }

}
