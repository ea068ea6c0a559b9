/*
 * JAXB binding that maps the repeated item elements of this schema type onto a List of ItemData,
 * which JAXB reads and writes through the field.
 */
package oracle.xdo.servlet.webservices.catalog;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfItemData", propOrder = { "item" })
public class ArrayOfItemData {

    protected List<ItemData> item;

    // Never returns null, because the list is created lazily on first call.
    public List<ItemData> getItem() {
        if (item == null) {
            item = new ArrayList<ItemData>();
        }
        return this.item;
    }

}
