package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for downloadReportObjectResponse element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "downloadReportObjectReturn" })
@XmlRootElement(name = "downloadReportObjectResponse")
public class DownloadReportObjectResponse
{
    // JAXB maps byte[] to xs:base64Binary, so the bytes travel base64-encoded inside the element.
    @XmlElement(required = true)
    protected byte[] downloadReportObjectReturn;

    /**
     * Gets the value of the downloadReportObjectReturn property.
     */
    public byte[] getDownloadReportObjectReturn()
    {
        // Returns the held array itself, so any change the caller makes to it shows in this
        // object.
        return downloadReportObjectReturn;
    }

    /**
     * Sets the value of the downloadReportObjectReturn property.
     */
    public void setDownloadReportObjectReturn( byte value[] )
    {
        this.downloadReportObjectReturn = value;
    }

}
