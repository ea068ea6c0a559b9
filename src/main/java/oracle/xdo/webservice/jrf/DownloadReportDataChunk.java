package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for downloadReportDataChunk
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "fileID", "beginIdx", "size" })
@XmlRootElement(name = "downloadReportDataChunk")
public class DownloadReportDataChunk
{
    // The element name comes from the field and must agree with propOrder. A null value is left
    // out of the marshalled XML.
    @XmlElement(required = true)
    protected String fileID;

    // Both are primitives with no @XmlElement, yet FIELD access binds them as elements, and a
    // missing one unmarshals as 0. No range check is made here, so negative values pass through
    // unchanged.
    protected int beginIdx;
    protected int size;

    /**
     * Gets the value of the fileID property.
     */
    public String getFileID()
    {
        return fileID;
    }

    /**
     * Sets the value of the fileID property.
     */
    public void setFileID( String value )
    {
        this.fileID = value;
    }

    /**
     * Gets the value of the beginIdx property.
     */
    public int getBeginIdx()
    {
        return beginIdx;
    }

    /**
     * Sets the value of the beginIdx property.
     */
    public void setBeginIdx( int value )
    {
        this.beginIdx = value;
    }

    /**
     * Gets the value of the size property.
     */
    public int getSize()
    {
        return size;
    }

    /**
     * Sets the value of the size property.
     */
    public void setSize( int value )
    {
        this.size = value;
    }
}
