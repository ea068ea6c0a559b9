/*
 * Wraps the result of the getFolderContents operation as the root element
 * getFolderContentsResponse, carrying one CatalogContents. With field access, JAXB binds this
 * field directly rather than through the accessors.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getFolderContentsResponse
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getFolderContentsReturn" })
@XmlRootElement(name = "getFolderContentsResponse")
public class GetFolderContentsResponse
{
    // Required in the generated schema, though nothing here stops it being null.
    @XmlElement(required = true)
    protected CatalogContents getFolderContentsReturn;

    /**
     * Gets the value of the getFolderContentsReturn property.
     */
    public CatalogContents getGetFolderContentsReturn()
    {
        return getFolderContentsReturn;
    }

    /**
     * Sets the value of the getFolderContentsReturn property.
     */
    public void setGetFolderContentsReturn( CatalogContents value )
    {
        // Keeps the caller's reference, with no copy.
        this.getFolderContentsReturn = value;
    }

}
