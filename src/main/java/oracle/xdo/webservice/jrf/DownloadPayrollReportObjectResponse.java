/*
 * Wraps the result of the downloadPayrollReportObject operation as the root element
 * downloadPayrollReportObjectResponse, carrying one PayrollReportResponse. Because access is by
 * field, JAXB reads and fills this field directly, so the getter and setter serve Java callers
 * only.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for downloadPayrollReportObjectResponse element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "downloadPayrollReportObjectReturn" })
@XmlRootElement(name = "downloadPayrollReportObjectResponse")
public class DownloadPayrollReportObjectResponse
{
    // Required in the generated schema, yet the field stays null until set or unmarshalled.
    @XmlElement(required = true)
    protected PayrollReportResponse downloadPayrollReportObjectReturn;

    /**
     * Gets the value of the downloadPayrollReportObjectReturn property.
     */
    public PayrollReportResponse getDownloadPayrollReportObjectReturn()
    {
        // Returns the stored reference itself, not a copy.
        return downloadPayrollReportObjectReturn;
    }

    /**
     * Sets the value of the downloadPayrollReportObjectReturn property.
     */
    public void setDownloadPayrollReportObjectReturn( PayrollReportResponse value )
    {
        this.downloadPayrollReportObjectReturn = value;
    }

}
