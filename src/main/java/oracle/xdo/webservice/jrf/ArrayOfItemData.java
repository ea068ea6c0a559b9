/*
 * JAXB wrapper that holds a list of ItemData written as repeated item elements. There is no
 * setter: getItem creates an empty list on its first call and returns the live list for callers to
 * fill.
 */
package oracle.xdo.webservice.jrf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfItemData", propOrder = {
    "item"
})
public class ArrayOfItemData {

    protected List<ItemData> item;

    public List<ItemData> getItem() {
        if (item == null) {
            item = new ArrayList<ItemData>();
        }
        return this.item;
    }

}
