package oracle.xdo.webservice.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the item field itself rather than getItem. With no elements in the input, the
 * field stays null until getItem runs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfMobileTemplateFormatsLabelValues", propOrder = {
    "item"
})
/**
 * array of MobileTemplateFormatsLabelValues, used as a result
 *   structure in getting report metadata
 * @language Java
 * @usage general
 */
public class ArrayOfMobileTemplateFormatsLabelValues {

    protected List<MobileTemplateFormatsLabelValues> item;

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
     * <p> Objects of the following type(s) are allowed in the list
     * {@link MobileTemplateFormatsLabelValues }
     *
     *
     */
    public List<MobileTemplateFormatsLabelValues> getItem() {
        // The first call creates an empty list and stores it, so this never returns null. Every
        // call after that returns that same list.
        if (item == null) {
            item = new ArrayList<MobileTemplateFormatsLabelValues>();
        }
        return this.item;
    }

}
