package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteScheduledReportHistoryResponse element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "deleteScheduledReportHistoryReturn" })
@XmlRootElement(name = "deleteScheduledReportHistoryResponse")
public class DeleteScheduledReportHistoryResponse
{
    // FIELD access binds this as an element even though there is no @XmlElement. Because it is a
    // primitive, the element is always written, and a missing one unmarshals as false.
    protected boolean deleteScheduledReportHistoryReturn;

    /**
     * Gets the value of the deleteScheduledReportHistoryReturn property.
     */
    public boolean isDeleteScheduledReportHistoryReturn()
    {
        return deleteScheduledReportHistoryReturn;
    }

    /**
     * Sets the value of the deleteScheduledReportHistoryReturn property.
     */
    public void setDeleteScheduledReportHistoryReturn( boolean value )
    {
        this.deleteScheduledReportHistoryReturn = value;
    }
}
