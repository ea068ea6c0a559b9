package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deliveryServiceResponse element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "deliveryServiceReturn" })
@XmlRootElement(name = "deliveryServiceResponse")
public class DeliveryServiceResponse
{
    // The element name comes from the field and must match propOrder. Required only marks the
    // schema; a null value leaves the element out of the response.
    @XmlElement(required = true)
    protected String deliveryServiceReturn;

    /**
     * Gets the value of the deliveryServiceReturn property.
     */
    public String getDeliveryServiceReturn()
    {
        return deliveryServiceReturn;
    }

    /**
     * Sets the value of the deliveryServiceReturn property.
     */
    public void setDeliveryServiceReturn( String value )
    {
        this.deliveryServiceReturn = value;
    }
}
