/*
 * Wraps the result of the getListOfScheduledReportsStatus operation as the root element
 * getListOfScheduledReportsStatusResponse, carrying one JobStatusInfos. Because access is by
 * field, JAXB marshals and unmarshals this field directly, so the getter and setter serve Java
 * callers only.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getListOfScheduledReportsStatusResponse element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getListOfScheduledReportsStatusReturn" })
@XmlRootElement(name = "getListOfScheduledReportsStatusResponse")
public class GetListOfScheduledReportsStatusResponse
{

    // Required in the generated schema, yet it stays null until a value is set or unmarshalled.
    @XmlElement(required = true)
    protected JobStatusInfos getListOfScheduledReportsStatusReturn;

    /**
     * Gets the value of the getListOfScheduledReportsStatusReturn property.
     */
    public JobStatusInfos getGetListOfScheduledReportsStatusReturn()
    {
        return getListOfScheduledReportsStatusReturn;
    }

    /**
     * Sets the value of the getListOfScheduledReportsStatusReturn property.
     */
    public void setGetListOfScheduledReportsStatusReturn( JobStatusInfos value )
    {
        // Stores the given reference as is, with no null check.
        this.getListOfScheduledReportsStatusReturn = value;
    }

}
