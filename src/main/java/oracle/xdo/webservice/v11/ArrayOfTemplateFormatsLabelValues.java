/*
 * JAXB binding for a sequence of TemplateFormatsLabelValues entries written as repeated item
 * elements; callers populate it through the live list from getItem, having no setter.
 */
package oracle.xdo.webservice.v11;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTemplateFormatsLabelValues", propOrder = { "item" })
public class ArrayOfTemplateFormatsLabelValues
{
    protected List<TemplateFormatsLabelValues> item;
    
    // Creates an empty list on first call, then returns that same instance so added entries stay
    // in this object.
    public List<TemplateFormatsLabelValues> getItem() {
        if (this.item == null) {
            this.item = new ArrayList<TemplateFormatsLabelValues>();
        }
        return this.item;
    }
}
