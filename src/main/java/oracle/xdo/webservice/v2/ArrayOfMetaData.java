package oracle.xdo.webservice.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB writes the item field directly under FIELD access. After unmarshalling an empty array the
 * field is still null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfMetaData", propOrder = {
    "item"
})
/**
 * array of MetaData, used as a result structure in getting
 *   report metadata
 * @language Java
 * @usage general
 */
public class ArrayOfMetaData {

    protected List<MetaData> item;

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
     * {@link MetaData }
     *
     *
     */
    public List<MetaData> getItem() {
        // Lazy creation means getItem never returns null. Later calls hand back the same list, so
        // additions stick.
        if (item == null) {
            item = new ArrayList<MetaData>();
        }
        return this.item;
    }

}
