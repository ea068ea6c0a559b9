package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getBIPHTTPSessionIntervalResponse element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getBIPHTTPSessionIntervalReturn" })
@XmlRootElement(name = "getBIPHTTPSessionIntervalResponse")
public class GetBIPHTTPSessionIntervalResponse
{

    // Because the field name starts with "get", the accessors read getGet and setGet. Binding uses
    // the field, and being primitive, a missing element unmarshals as 0.
    protected int getBIPHTTPSessionIntervalReturn;

    /**
     * Gets the value of the getBIPHTTPSessionIntervalReturn property.
     */
    public int getGetBIPHTTPSessionIntervalReturn()
    {
        return getBIPHTTPSessionIntervalReturn;
    }

    /**
     * Sets the value of the getBIPHTTPSessionIntervalReturn property.
     */
    public void setGetBIPHTTPSessionIntervalReturn( int value )
    {
        this.getBIPHTTPSessionIntervalReturn = value;
    }
}
