package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteFolder element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "folderAbsolutePath" })
@XmlRootElement(name = "deleteFolder")
public class DeleteFolder
{
    // Access is by field, so this name becomes the element name and has to stay in step with
    // propOrder. A null value is omitted on marshal despite required.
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
