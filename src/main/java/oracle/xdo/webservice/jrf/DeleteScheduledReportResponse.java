package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteScheduledReportResponse element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "deleteScheduledReportReturn" })
@XmlRootElement(name = "deleteScheduledReportResponse")
public class DeleteScheduledReportResponse
{
    // This is bound as an element by FIELD access despite having no annotation. Being primitive,
    // it is never null, and an absent element reads as false.
    protected boolean deleteScheduledReportReturn;

    /**
     * Gets the value of the deleteScheduledReportReturn property.
     */
    public boolean isDeleteScheduledReportReturn()
    {
        return deleteScheduledReportReturn;
    }

    /**
     * Sets the value of the deleteScheduledReportReturn property.
     */
    public void setDeleteScheduledReportReturn( boolean value )
    {
        this.deleteScheduledReportReturn = value;
    }

}
