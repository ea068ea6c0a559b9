/*
 * JAXB binding for a sequence of ItemData entries written as repeated item elements, in field
 * order given by propOrder; it has no setter, so callers fill it through getItem.
 */
package oracle.xdo.webservice.v11;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfItemData", propOrder = { "item" })
public class ArrayOfItemData
{
    // With nillable set, a null entry in the list is written as an element marked nil instead of
    // being dropped.
    @XmlElement(nillable = true)
    protected List<ItemData> item;
    
    // Creates an empty list the first time it is called and returns that same live list each time
    // after, so additions change this object.
    public List<ItemData> getItem() {
        if (this.item == null) {
            this.item = new ArrayList<ItemData>();
        }
        return this.item;
    }
}
