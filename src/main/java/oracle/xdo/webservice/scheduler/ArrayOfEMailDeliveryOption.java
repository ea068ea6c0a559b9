/*
 * Wraps a list of EMailDeliveryOption entries as the XML element item, and JAXB reads and writes
 * the field directly.
 */
package oracle.xdo.webservice.scheduler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfEMailDeliveryOption", propOrder = {
    "item"
})
public class ArrayOfEMailDeliveryOption {

    protected List<EMailDeliveryOption> item;

    // Creates an empty list if the field is still null, then returns the object's own list, so
    // callers add items in place.
    public List<EMailDeliveryOption> getItem() {
        if (item == null) {
            item = new ArrayList<EMailDeliveryOption>();
        }
        return this.item;
    }

}
