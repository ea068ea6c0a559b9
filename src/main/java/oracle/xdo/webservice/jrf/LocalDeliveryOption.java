/*
 * Holds one destination string for local delivery, which JAXB reads and writes through the field.
 * Nothing here checks the form of the path or whether it exists.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Delivery to a local destination path.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocalDeliveryOption", propOrder = {
    "destination"
})
public class LocalDeliveryOption {

    protected String destination;

    public String getDestination() {
        return destination;
    }

    public void setDestination(String value) {
        this.destination = value;
    }

}
