package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element name="return" type="{urn://oracle.bi.webservices/v10}CatalogObject"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "_return" })
@XmlRootElement(name = "readObjectResult")
public class ReadObjectResult
{

    // The field is named _return because return is a Java keyword. name = "return" restores the
    // XML element name. propOrder must list the field name _return, not the element name.
    @XmlElement(name = "return", required = true)
    protected CatalogObject _return;

    /**
     * Gets the value of the return property.
     * 
     * @return possible object is {@link CatalogObject }
     * 
     */
    public CatalogObject getReturn()
    {
        // Null when the response carried no return element.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value allowed object is {@link CatalogObject }
     * 
     */
    public void setReturn( CatalogObject value )
    {
        this._return = value;
    }

}
