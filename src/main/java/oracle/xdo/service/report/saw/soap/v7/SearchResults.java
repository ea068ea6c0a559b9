package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SearchResults complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchResults", propOrder = {
    "truncated",
    "itemInfos"
})
public class SearchResults {

    // A primitive, so a missing element reads as false and cannot be told apart from an explicit
    // false.
    protected boolean truncated;
    // Comes after truncated in propOrder, so truncated is always written first. Null until
    // getItemInfos is first called, unless unmarshalling has filled it.
    protected List<ItemInfo> itemInfos;

    /**
     * Gets the value of the truncated property.
     *
     */
    public boolean isTruncated() {
        return truncated;
    }

    /**
     * Sets the value of the truncated property.
     *
     */
    public void setTruncated(boolean value) {
        this.truncated = value;
    }

    /**
     * Gets the value of the itemInfos property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the itemInfos property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItemInfos().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ItemInfo }
     *
     *
     */
    public List<ItemInfo> getItemInfos() {
        // Created on first use, so callers never get null. The returned list is the field itself,
        // so adding to it changes the marshalled output.
        if (itemInfos == null) {
            itemInfos = new ArrayList<ItemInfo>();
        }
        return this.itemInfos;
    }

}
