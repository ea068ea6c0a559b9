package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deliveryService element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "deliveryRequest" })
@XmlRootElement(name = "deliveryService")
public class DeliveryService
{

    // Marshalled as a nested element named deliveryRequest, with its content bound by its own
    // class. The setter keeps the object by reference and does not copy it.
    @XmlElement(required = true)
    protected DeliveryRequest deliveryRequest;

    /**
     * Gets the value of the deliveryRequest property.
     */
    public DeliveryRequest getDeliveryRequest()
    {
        return deliveryRequest;
    }

    /**
     * Sets the value of the deliveryRequest property.
     */
    public void setDeliveryRequest( DeliveryRequest value )
    {
        this.deliveryRequest = value;
    }

}
