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
 *         &lt;element name="getTemplateReturn" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getTemplateReturn" })
@XmlRootElement(name = "getTemplateResponse")
public class GetTemplateResponse {

    // The template bytes travel base64-encoded; JAXB decodes them into this array on unmarshal and
    // leaves it null if the element is missing.
    @XmlElement(required = true)
    protected byte[] getTemplateReturn;

    /**
     * Gets the value of the getTemplateReturn property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getGetTemplateReturn() {
        return getTemplateReturn;
    }

    /**
     * Sets the value of the getTemplateReturn property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setGetTemplateReturn(byte[] value) {
        // No copy is made, so later writes to the caller's array change what the getter returns.
        this.getTemplateReturn = ((byte[]) value);
    }

}
