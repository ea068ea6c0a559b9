package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for downloadReportDataChunkResponse element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "downloadReportDataChunkReturn" })
@XmlRootElement(name = "downloadReportDataChunkResponse")
public class DownloadReportDataChunkResponse
{
    // Nested element bound by ReportDataChunk's own mapping and named after this field. The setter
    // keeps the given object by reference, and a null value is omitted on marshal.
    @XmlElement(required = true)
    protected ReportDataChunk downloadReportDataChunkReturn;

    /**
     * Gets the value of the downloadReportDataChunkReturn property.
     */
    public ReportDataChunk getDownloadReportDataChunkReturn()
    {
        return downloadReportDataChunkReturn;
    }

    /**
     * Sets the value of the downloadReportDataChunkReturn property.
     */
    public void setDownloadReportDataChunkReturn( ReportDataChunk value )
    {
        this.downloadReportDataChunkReturn = value;
    }

}
