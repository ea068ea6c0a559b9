/*
 * Binds the XML type ArrayOfWCCDeliveryOption to one list of WCCDeliveryOption entries held in
 * item.
 */
package oracle.xdo.webservice.scheduler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfWCCDeliveryOption", propOrder = {
    "item"
})
public class ArrayOfWCCDeliveryOption {

    protected List<WCCDeliveryOption> item;

    // Never yields null: an empty list is created on demand, and the returned list is live, not a
    // copy.
    public List<WCCDeliveryOption> getItem() {
        if (item == null) {
            item = new ArrayList<WCCDeliveryOption>();
        }
        return this.item;
    }

}
