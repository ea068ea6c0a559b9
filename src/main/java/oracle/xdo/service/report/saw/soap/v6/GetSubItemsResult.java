/*
 * Holds the item records returned by a sub-items listing, bound by JAXB to a repeated element.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "itemInfo"
})
@XmlRootElement(name = "getSubItemsResult")
public class GetSubItemsResult {

    protected List<ItemInfo> itemInfo;

    
    // Creates the list lazily and returns the live list; there is no setter, so callers read or
    // add through it, and it never returns null.
    public List<ItemInfo> getItemInfo() {
        if (itemInfo == null) {
            itemInfo = new ArrayList<ItemInfo>();
        }
        return this.itemInfo;
    }

}
