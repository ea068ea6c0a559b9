/*
 * Wraps the result of the getDeliveryServiceDefinition operation as the root element
 * getDeliveryServiceDefinitionResponse, carrying one DeliveryServiceDefinition. Because access is
 * by field, JAXB marshals and unmarshals this field directly, so the getter and setter serve Java
 * callers only.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getDeliveryServiceDefinitionResponse element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getDeliveryServiceDefinitionReturn" })
@XmlRootElement(name = "getDeliveryServiceDefinitionResponse")
public class GetDeliveryServiceDefinitionResponse
{

    // Required in the generated schema, yet it holds null until a value is set or unmarshalled.
    @XmlElement(required = true)
    protected DeliveryServiceDefinition getDeliveryServiceDefinitionReturn;

    /**
     * Gets the value of the getDeliveryServiceDefinitionReturn property.
     */
    public DeliveryServiceDefinition getGetDeliveryServiceDefinitionReturn()
    {
        return getDeliveryServiceDefinitionReturn;
    }

    /**
     * Sets the value of the getDeliveryServiceDefinitionReturn property.
     */
    public void setGetDeliveryServiceDefinitionReturn( DeliveryServiceDefinition value )
    {
        // Stores the reference as given, with no null check.
        this.getDeliveryServiceDefinitionReturn = value;
    }

}
