package oracle.xdo.webservice.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB fill the item field directly, not through getItem. An object
 * unmarshalled with no items therefore keeps item null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfBIPAttribute", propOrder = {
    "item"
})
/**
 * array of Bi Publisher attributes
 * @language Java
 * @usage general
 */
public class ArrayOfBIPAttribute {

    protected List<BIPAttribute> item;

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
     * {@link BIPAttribute }
     *
     *
     */
    public List<BIPAttribute> getItem() {
        // Creates the list on first call so callers never get null. The same list is then returned
        // on every later call.
        if (item == null) {
            item = new ArrayList<BIPAttribute>();
        }
        return this.item;
    }

}
