/*
 * Maps the ArrayOfTemplateFormatLabelValue type onto a list of TemplateFormatLabelValue entries,
 * one for each item element.
 */
package oracle.xdo.webservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTemplateFormatLabelValue", propOrder = { "item" })
public class ArrayOfTemplateFormatLabelValue {

    protected List<TemplateFormatLabelValue> item;

    // Creates the list when the field is null, so the caller always receives a list it can add to.
    public List<TemplateFormatLabelValue> getItem() {
        if (item == null) {
            item = new ArrayList<TemplateFormatLabelValue>();
        }
        return this.item;
    }

}
