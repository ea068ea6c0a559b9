/*
 * Binds the XML type ArrayOfFaxDeliveryOption to a single list of FaxDeliveryOption entries held
 * in item.
 */
package oracle.xdo.webservice.scheduler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFaxDeliveryOption", propOrder = {
    "item"
})
public class ArrayOfFaxDeliveryOption {

    protected List<FaxDeliveryOption> item;

    // Lazily creates the list on first access, so an absent element reads as empty, and returns
    // the live list rather than a copy.
    public List<FaxDeliveryOption> getItem() {
        if (item == null) {
            item = new ArrayList<FaxDeliveryOption>();
        }
        return this.item;
    }

}
