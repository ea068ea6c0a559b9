package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteFolderResponse element declaration
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "deleteFolderReturn" })
@XmlRootElement(name = "deleteFolderResponse")
public class DeleteFolderResponse
{
    // There is no @XmlElement, yet FIELD access still binds this as an element of the same name.
    // Being primitive, a missing element reads as false.
    protected boolean deleteFolderReturn;

    /**
     * Gets the value of the deleteFolderReturn property.
     */
    public boolean isDeleteFolderReturn()
    {
        return deleteFolderReturn;
    }

    /**
     * Sets the value of the deleteFolderReturn property.
     */
    public void setDeleteFolderReturn( boolean value )
    {
        this.deleteFolderReturn = value;
    }

}
