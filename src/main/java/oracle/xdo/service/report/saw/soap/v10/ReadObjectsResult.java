package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="catalogObject" type="{urn://oracle.bi.webservices/v10}CatalogObject" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "catalogObject" })
@XmlRootElement(name = "readObjectsResult")
public class ReadObjectsResult
{

    // Stays null until getCatalogObject() is called or the unmarshaller fills it. A response with
    // no catalogObject elements can leave it null.
    protected List<CatalogObject> catalogObject;

    /**
     * Gets the value of the catalogObject property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the catalogObject property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getCatalogObject().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CatalogObject }
     * 
     * 
     */
    public List<CatalogObject> getCatalogObject()
    {
        // Callers always get a list, empty when the response held no objects, so they can iterate
        // without a null check. Changes to the returned list change this result.
        if ( catalogObject == null )
        {
            catalogObject = new ArrayList<CatalogObject>();
        }
        return this.catalogObject;
    }

}
