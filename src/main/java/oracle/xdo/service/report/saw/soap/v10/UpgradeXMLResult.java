package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** CHECKSTYLE:OFF */

/**
 * <p>Java class for anonymous complex type. 
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType> 
 *   &lt;complexContent> 
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"> 
 *       &lt;sequence> 
 *         &lt;element name="return" type="{http://www.w3.org/2001/XMLSchema}string"/> 
 *       &lt;/sequence> 
 *     &lt;/restriction> 
 *   &lt;/complexContent> 
 * &lt;/complexType> 
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "",
         propOrder =
{ "_return" })
@XmlRootElement(name = "upgradeXMLResult")
public class UpgradeXMLResult
{
    // Named _return because return is a Java keyword. The annotation maps it back to the "return"
    // element, and propOrder lists the field name because access is by field.
    @XmlElement(name = "return", required = true)
    protected String _return;

    /**
     * Gets the value of the return property.
     * 
     * @return possible object is 
     *         {@link String }
     *         
     */
    public String getReturn()
    {
        // May be null. A response without the element leaves the field unset, because JAXB does
        // not enforce required when unmarshalling.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value allowed object is 
     *              {@link String }
     *              
     */
    public void setReturn(String value)
    {
        this._return = value;
    }
}
