/*
 * JAXB mapping of the ArrayOfLocalDeliveryOption type to a list of LocalDeliveryOption values, one
 * per item element.
 */
package oracle.xdo.webservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfLocalDeliveryOption", propOrder = { "item" })
public class ArrayOfLocalDeliveryOption {

    protected List<LocalDeliveryOption> item;

    // The field is filled in on the first call, so this never returns null and callers populate it
    // by adding.
    public List<LocalDeliveryOption> getItem() {
        if (item == null) {
            item = new ArrayList<LocalDeliveryOption>();
        }
        return this.item;
    }

}
