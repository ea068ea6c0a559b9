package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getFolderContents element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "folderAbsolutePath" })
@XmlRootElement(name = "getFolderContents")
public class GetFolderContents
{
    // The element name comes from the field and must match propOrder. Required only affects the
    // schema; a null path is left out when marshalled.
    @XmlElement(required = true)
    protected String folderAbsolutePath;

    /**
     * Gets the value of the folderAbsolutePath property.
     */
    public String getFolderAbsolutePath()
    {
        return folderAbsolutePath;
    }

    /**
     * Sets the value of the folderAbsolutePath property.
     */
    public void setFolderAbsolutePath( String value )
    {
        this.folderAbsolutePath = value;
    }
}
