package oracle.xdo.webservice.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access means JAXB populates item without calling getItem. Unmarshalling zero elements
 * leaves it null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTemplateFormatLabelValue", propOrder = {
    "item"
})
/**
 * array of TemplateFormatLabelValue, used as a result structure in
 *   getting report metadata
 * @language Java
 * @usage general
 */
public class ArrayOfTemplateFormatLabelValue {

    protected List<TemplateFormatLabelValue> item;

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
     * {@link TemplateFormatLabelValue }
     * 
     * 
     */
    public List<TemplateFormatLabelValue> getItem() {
        // Builds the list once on first access and keeps it, so callers never see null. All
        // callers share that one list.
        if (item == null) {
            item = new ArrayList<TemplateFormatLabelValue>();
        }
        return this.item;
    }

}
