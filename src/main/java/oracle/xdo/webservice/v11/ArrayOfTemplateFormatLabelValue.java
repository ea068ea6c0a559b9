/*
 * JAXB binding for a sequence of TemplateFormatLabelValue entries written as repeated item
 * elements, filled by adding to the list getItem returns because no setter exists.
 */
package oracle.xdo.webservice.v11;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTemplateFormatLabelValue", propOrder = { "item" })
public class ArrayOfTemplateFormatLabelValue
{
    protected List<TemplateFormatLabelValue> item;
    
    // Lazily creates the list so callers never get null, and returns the backing list itself, not
    // a copy.
    public List<TemplateFormatLabelValue> getItem() {
        if (this.item == null) {
            this.item = new ArrayList<TemplateFormatLabelValue>();
        }
        return this.item;
    }
}
