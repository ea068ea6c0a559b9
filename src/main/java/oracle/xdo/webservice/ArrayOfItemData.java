/*
 * Binds the repeated item elements of ArrayOfItemData to a list of ItemData, which JAXB accesses
 * through the field.
 */
package oracle.xdo.webservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfItemData", propOrder = { "item" })
public class ArrayOfItemData {

    // With nillable set, a null entry in the list is written as an item element carrying xsi:nil
    // instead of being skipped.
    @XmlElement(nillable = true)
    protected List<ItemData> item;

    public List<ItemData> getItem() {
        if (item == null) {
            item = new ArrayList<ItemData>();
        }
        return this.item;
    }

}
