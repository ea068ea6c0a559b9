/*
 * Wraps a list of PrintDeliveryOption entries as the XML element item, accessed by JAXB through
 * the field.
 */
package oracle.xdo.webservice.scheduler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfPrintDeliveryOption", propOrder = {
    "item"
})
public class ArrayOfPrintDeliveryOption {

    protected List<PrintDeliveryOption> item;

    // Creates the list when it is still null and returns that same list, so edits to the result
    // land in this object.
    public List<PrintDeliveryOption> getItem() {
        if (item == null) {
            item = new ArrayList<PrintDeliveryOption>();
        }
        return this.item;
    }

}
