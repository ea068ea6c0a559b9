/*
 * JAXB binding that collects FaxDeliveryOption values from repeated item elements into one list
 * field.
 */
package oracle.xdo.webservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFaxDeliveryOption", propOrder = { "item" })
public class ArrayOfFaxDeliveryOption {

    protected List<FaxDeliveryOption> item;

    // Never null: the list is created on demand and returned live, so adding to it is how entries
    // are set.
    public List<FaxDeliveryOption> getItem() {
        if (item == null) {
            item = new ArrayList<FaxDeliveryOption>();
        }
        return this.item;
    }

}
