/*
 * JAXB wrapper that keeps TemplateFormatsLabelValues entries from repeated item elements in a list
 * that JAXB sets through the field.
 */
package oracle.xdo.webservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTemplateFormatsLabelValues", propOrder = { "item" })
public class ArrayOfTemplateFormatsLabelValues {

    protected List<TemplateFormatsLabelValues> item;

    // There is no setter, so entries are added through this live list, which is created empty on
    // the first call.
    public List<TemplateFormatsLabelValues> getItem() {
        if (item == null) {
            item = new ArrayList<TemplateFormatsLabelValues>();
        }
        return this.item;
    }

}
