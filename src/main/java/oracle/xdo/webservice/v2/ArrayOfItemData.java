package oracle.xdo.webservice.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB sets item itself, so item stays null when no elements were read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfItemData", propOrder = {
    "item"
})
/**
 * array of ItemData, describes properties for catalog items
 * @language Java
 * @usage general
 */
public class ArrayOfItemData {

    // nillable means a null entry in the list is written as an xsi:nil element instead of being
    // dropped, so positions survive a round trip.
    @XmlElement(nillable = true)
    protected List<ItemData> item;

    /**
     * Gets the value of the item property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ItemData }
     *
     *
     */
    public List<ItemData> getItem() {
        // Never returns null. An empty list is created and kept on the first call.
        if (item == null) {
            item = new ArrayList<ItemData>();
        }
        return this.item;
    }

}
