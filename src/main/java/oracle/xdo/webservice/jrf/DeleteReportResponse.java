package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteReportResponse
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "deleteReportReturn" })
@XmlRootElement(name = "deleteReportResponse")
public class DeleteReportResponse
{
    // Even without @XmlElement, FIELD access binds this as an element of this name. Being
    // primitive, it cannot be null and reads as false when absent.
    protected boolean deleteReportReturn;

    /**
     * Gets the value of the deleteReportReturn property.
     */
    public boolean isDeleteReportReturn()
    {
        return deleteReportReturn;
    }

    /**
     * Sets the value of the deleteReportReturn property.
     */
    public void setDeleteReportReturn( boolean value )
    {
        this.deleteReportReturn = value;
    }

}
