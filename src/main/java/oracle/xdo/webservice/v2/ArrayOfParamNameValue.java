package oracle.xdo.webservice.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Under FIELD access JAXB reads and writes item directly, so an empty parameter array leaves the
 * field null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfParamNameValue", propOrder = {
    "item"
})
/**
 * array of ParamNameValue, used to pass report parameters
 * @language Java
 * @usage general
 */
public class ArrayOfParamNameValue {

    protected List<ParamNameValue> item;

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
     * {@link ParamNameValue }
     *
     *
     */
    public List<ParamNameValue> getItem() {
        // Never returns null. The list made on the first call is kept and shared with every later
        // caller.
        if (item == null) {
            item = new ArrayList<ParamNameValue>();
        }
        return this.item;
    }

}
