package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** CHECKSTYLE:OFF */

/**
 * <p>Java class for UserListItem.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="UserListItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="signature" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserListItem",
         propOrder =
{ "path", "signature" })
public class UserListItem
{

    // Required without nillable means a null path is left out of the XML altogether. The message
    // would then lack an element the schema demands, and JAXB does not stop that when marshalling.
    @XmlElement(required = true)
    protected String path;
    // Same rule as path. propOrder writes path before signature.
    @XmlElement(required = true)
    protected String signature;

    /**
     * Gets the value of the path property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getPath()
    {
        return path;
    }

    /**
     * Sets the value of the path property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setPath(String value)
    {
        this.path = value;
    }

    /**
     * Gets the value of the signature property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getSignature()
    {
        return signature;
    }

    /**
     * Sets the value of the signature property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setSignature(String value)
    {
        this.signature = value;
    }
}
