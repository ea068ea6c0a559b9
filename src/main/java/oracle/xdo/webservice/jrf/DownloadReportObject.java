package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for downloadReportObject element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "reportAbsolutePath", "lastModifiedDate" })
@XmlRootElement(name = "downloadReportObject")
public class DownloadReportObject
{
    @XmlElement(required = true)
    protected String reportAbsolutePath;

    // On a primitive, required=false changes little: the field cannot be null, so it is always
    // written when marshalled, and an absent element leaves 0. DownloadPayrollReportObject uses a
    // nullable Long instead.
    @XmlElement(required = false)
    protected long lastModifiedDate;

    /**
     * Gets the value of the reportAbsolutePath property.
     */
    public String getReportAbsolutePath()
    {
        return reportAbsolutePath;
    }

    /**
     * Sets the value of the reportAbsolutePath property.
     */
    public void setReportAbsolutePath( String value )
    {
        this.reportAbsolutePath = value;
    }

    /**
     * Gets the value of the lastModifiedDate property.
     */
    public long getLastModifiedDate()
    {
        return lastModifiedDate;
    }

    /**
     * Sets the value of the lastModifiedDate property.
     */
    public void setLastModifiedDate( long value )
    {
        this.lastModifiedDate = value;
    }
}
