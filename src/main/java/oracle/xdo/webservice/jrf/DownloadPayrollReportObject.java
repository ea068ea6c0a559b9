package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for downloadPayrollReportObject element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "reportPath", "templateId", "tempFolderPath", "targetLocale", "lastModifiedDate" })
@XmlRootElement(name = "downloadPayrollReportObject")
public class DownloadPayrollReportObject
{
    // Elements are written in propOrder sequence, so each field name here must appear there
    // exactly as spelled. Only lastModifiedDate may be absent.
    @XmlElement(required = true)
    protected String reportPath;

    @XmlElement(required = true)
    protected String templateId;

    @XmlElement(required = true)
    protected String tempFolderPath;

    // Kept as a plain string; nothing in this class parses or checks the locale.
    @XmlElement(required = true)
    protected String targetLocale;

    // This is boxed, so an absent element unmarshals as null and a null value is omitted on
    // marshal. DownloadReportObject holds the same field as a primitive long instead.
    @XmlElement(required = false)
    protected Long lastModifiedDate;

    /**
     * Gets the value of the reportPath property.
     */
    public String getReportPath()
    {
        return reportPath;
    }

    /**
     * Sets the value of the reportPath property.
     */
    public void setReportPath( String value )
    {
        this.reportPath = value;
    }

    /**
     * Gets the value of the templateId property.
     */
    public String getTemplateId()
    {
        return templateId;
    }

    /**
     * Sets the value of the templateId property.
     */
    public void setTemplateId( String value )
    {
        this.templateId = value;
    }

    /**
     * Gets the value of the tempFolderPath property.
     */
    public String getTempFolderPath()
    {
        return tempFolderPath;
    }

    /**
     * Sets the value of the tempFolderPath property.
     */
    public void setTempFolderPath( String value )
    {
        this.tempFolderPath = value;
    }

    /**
     * Gets the value of the targetLocale property.
     */
    public String getTargetLocale()
    {
        return targetLocale;
    }

    /**
     * Sets the value of the targetLocale property.
     */
    public void setTargetLocale( String value )
    {
        this.targetLocale = value;
    }

    /**
     * Gets the value of the lastModifiedDate property.
     */
    public Long getLastModifiedDate()
    {
        return lastModifiedDate;
    }

    /**
     * Sets the value of the lastModifiedDate property.
     */
    public void setLastModifiedDate( Long value )
    {
        this.lastModifiedDate = value;
    }
}
