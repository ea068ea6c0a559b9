package oracle.xdo.webservice.jrf;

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
 *         &lt;element name="getXDOSchemaReturn" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getXDOSchemaReturn" })
@XmlRootElement(name = "getXDOSchemaResponse")
public class GetXDOSchemaResponse {

    // The schema comes back as base64Binary, which JAXB maps to byte[]; a reply without the
    // element leaves this null rather than an empty array.
    @XmlElement(required = true)
    protected byte[] getXDOSchemaReturn;

    /**
     * Gets the value of the getXDOSchemaReturn property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getGetXDOSchemaReturn() {
        return getXDOSchemaReturn;
    }

    /**
     * Sets the value of the getXDOSchemaReturn property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setGetXDOSchemaReturn(byte[] value) {
        // Keeps the caller's array itself, not a copy, so later edits to that array show through
        // the getter; the cast has no effect.
        this.getXDOSchemaReturn = ((byte[]) value);
    }

}
