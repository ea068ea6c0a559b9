package oracle.xdo.webservice.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the item field directly with FIELD access, so no elements in the input leaves item
 * null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTemplateFormatsLabelValues", propOrder = {
    "item"
})
/**
 * array of TemplateFormatsLabelValues, used as a result structure in
 *   getting report metadata
 * @language Java
 * @usage general
 */
public class ArrayOfTemplateFormatsLabelValues {

    protected List<TemplateFormatsLabelValues> item;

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
     * {@link TemplateFormatsLabelValues }
     *
     *
     */
    public List<TemplateFormatsLabelValues> getItem() {
        // The first call stores a new empty list, so the result is never null. Later calls return
        // that same list.
        if (item == null) {
            item = new ArrayList<TemplateFormatsLabelValues>();
        }
        return this.item;
    }

}
