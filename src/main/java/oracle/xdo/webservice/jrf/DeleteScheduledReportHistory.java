package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteScheduledReportHistory element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "scheduledJobID" })
@XmlRootElement(name = "deleteScheduledReportHistory")
public class DeleteScheduledReportHistory
{

    // Access is by field, so this name becomes the element name and must agree with propOrder. A
    // null value is left out of the marshalled XML.
    @XmlElement(required = true)
    protected String scheduledJobID;

    /**
     * Gets the value of the scheduledJobID property.
     */
    public String getScheduledJobID()
    {
        return scheduledJobID;
    }

    /**
     * Sets the value of the scheduledJobID property.
     */
    public void setScheduledJobID( String value )
    {
        this.scheduledJobID = value;
    }
}
