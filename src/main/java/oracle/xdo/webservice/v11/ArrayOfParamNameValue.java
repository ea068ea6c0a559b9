/*
 * JAXB binding for a sequence of ParamNameValue entries written as repeated item elements;
 * contents are added through the live list from getItem, since there is no setter.
 */
package oracle.xdo.webservice.v11;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfParamNameValue", propOrder = { "item" })
public class ArrayOfParamNameValue
{
    protected List<ParamNameValue> item;
    
    // The first call creates an empty list; every later call returns that same mutable instance.
    public List<ParamNameValue> getItem() {
        if (this.item == null) {
            this.item = new ArrayList<ParamNameValue>();
        }
        return this.item;
    }
}
