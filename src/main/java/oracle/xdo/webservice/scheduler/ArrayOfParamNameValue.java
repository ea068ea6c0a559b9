/*
 * Binds the XML type ArrayOfParamNameValue to one list of ParamNameValue entries, which JAXB sets
 * through the field.
 */
package oracle.xdo.webservice.scheduler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfParamNameValue", propOrder = {
    "item"
})
public class ArrayOfParamNameValue {

    protected List<ParamNameValue> item;

    // Returns the stored list and creates it empty on first call, so callers can add entries
    // without a null check.
    public List<ParamNameValue> getItem() {
        if (item == null) {
            item = new ArrayList<ParamNameValue>();
        }
        return this.item;
    }

}
