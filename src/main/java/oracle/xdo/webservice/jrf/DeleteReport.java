package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteReport element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "reportAbsolutePath" })
@XmlRootElement(name = "deleteReport")
public class DeleteReport
{
    // The field name is the wire element name and is listed in propOrder; renaming one without the
    // other breaks binding. A null path is simply not written.
    @XmlElement(required = true)
    protected String reportAbsolutePath;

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

}
