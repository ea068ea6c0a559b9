/*
 * JAXB wrapper for a list of TemplateFormatsLabelValues entries written as item elements. getItem
 * swaps a null field for a new empty ArrayList and hands back that list itself, so changes made
 * through it stay in this object.
 */
package oracle.xdo.webservice.jrf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTemplateFormatsLabelValues", propOrder = {
    "item"
})
public class ArrayOfTemplateFormatsLabelValues {

    protected List<TemplateFormatsLabelValues> item;

    public List<TemplateFormatsLabelValues> getItem() {
        if (item == null) {
            item = new ArrayList<TemplateFormatsLabelValues>();
        }
        return this.item;
    }

}
