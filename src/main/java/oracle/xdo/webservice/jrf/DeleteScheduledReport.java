package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteScheduledReport
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "scheduledJobID" })
@XmlRootElement(name = "deleteScheduledReport")
public class DeleteScheduledReport
{
    // Bound by field, so the element name is scheduledJobID and must match propOrder. Required
    // affects the schema only; null is omitted on marshal.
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
