/*
 * JAXB wrapper for a list of TemplateFormatLabelValue entries written as repeated item elements.
 * There is no setter; getItem creates an empty list the first time it is called and returns the
 * live list for callers to add to.
 */
package oracle.xdo.webservice.jrf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTemplateFormatLabelValue", propOrder = {
    "item"
})
public class ArrayOfTemplateFormatLabelValue {

    protected List<TemplateFormatLabelValue> item;

    public List<TemplateFormatLabelValue> getItem() {
        if (item == null) {
            item = new ArrayList<TemplateFormatLabelValue>();
        }
        return this.item;
    }

}
