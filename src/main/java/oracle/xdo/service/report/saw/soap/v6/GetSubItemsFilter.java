/*
 * Describes a filter for listing sub-items: a list of name-value filters plus a required string,
 * bound to XML by JAXB in that order.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetSubItemsFilter", propOrder = {
    "itemInfoFilters",
    "dummy"
})
public class GetSubItemsFilter {

    // Nillable, so null entries in the list are written as nil elements rather than skipped.
    @XmlElement(nillable = true)
    protected List<NameValuePair> itemInfoFilters;
    @XmlElement(required = true, nillable = true)
    protected String dummy;

    
    // Creates the list on first call and hands back the live list, so there is no setter: callers
    // add filters to the returned list, and it never returns null.
    public List<NameValuePair> getItemInfoFilters() {
        if (itemInfoFilters == null) {
            itemInfoFilters = new ArrayList<NameValuePair>();
        }
        return this.itemInfoFilters;
    }

    
    public String getDummy() {
        return dummy;
    }

    
    public void setDummy(String value) {
        this.dummy = value;
    }

}
