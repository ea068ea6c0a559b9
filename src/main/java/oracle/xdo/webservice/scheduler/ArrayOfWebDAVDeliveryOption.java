/*
 * Wraps a list of WebDAVDeliveryOption entries under the XML element item, filled by JAXB through
 * the field.
 */
package oracle.xdo.webservice.scheduler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfWebDAVDeliveryOption", propOrder = {
    "item"
})
public class ArrayOfWebDAVDeliveryOption {

    protected List<WebDAVDeliveryOption> item;

    // Creates the list lazily and returns the object's own instance, so callers add or remove
    // entries in place.
    public List<WebDAVDeliveryOption> getItem() {
        if (item == null) {
            item = new ArrayList<WebDAVDeliveryOption>();
        }
        return this.item;
    }

}
