/*
 * JAXB wrapper for a list of ParamNameValue entries written as item elements. getItem lazily
 * creates an empty ArrayList and returns the stored list itself, so callers change its contents
 * directly.
 */
package oracle.xdo.webservice.jrf;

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

    public List<ParamNameValue> getItem() {
        if (item == null) {
            item = new ArrayList<ParamNameValue>();
        }
        return this.item;
    }

}
