/*
 * Binds the XML type ArrayOfFTPDeliveryOption to one list of FTPDeliveryOption entries, filled by
 * JAXB through the field.
 */
package oracle.xdo.webservice.scheduler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFTPDeliveryOption", propOrder = {
    "item"
})
public class ArrayOfFTPDeliveryOption {

    protected List<FTPDeliveryOption> item;

    // Never returns null: a missing list is replaced by an empty one, and the live list itself is
    // returned for in-place edits.
    public List<FTPDeliveryOption> getItem() {
        if (item == null) {
            item = new ArrayList<FTPDeliveryOption>();
        }
        return this.item;
    }

}
