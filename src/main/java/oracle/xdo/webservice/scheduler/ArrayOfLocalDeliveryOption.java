/*
 * Wraps a list of LocalDeliveryOption entries under the XML element item, and JAXB fills the field
 * directly.
 */
package oracle.xdo.webservice.scheduler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfLocalDeliveryOption", propOrder = {
    "item"
})
public class ArrayOfLocalDeliveryOption {

    protected List<LocalDeliveryOption> item;

    // Replaces a null field with a new empty list before returning it, and changes to the returned
    // list change this object.
    public List<LocalDeliveryOption> getItem() {
        if (item == null) {
            item = new ArrayList<LocalDeliveryOption>();
        }
        return this.item;
    }

}
