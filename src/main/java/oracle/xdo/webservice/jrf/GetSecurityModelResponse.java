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
 *         &lt;element name="getSecurityModelReturn" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getSecurityModelReturn" })
@XmlRootElement(name = "getSecurityModelResponse")
public class GetSecurityModelResponse {

    // The result is a plain string with no enumeration in the binding, so any text, empty or null,
    // can arrive here. Its element name is this field's name and must match propOrder; JAXB omits
    // it from marshalled XML when null.
    @XmlElement(required = true)
    protected String getSecurityModelReturn;

    /**
     * Gets the value of the getSecurityModelReturn property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGetSecurityModelReturn() {
        return getSecurityModelReturn;
    }

    /**
     * Sets the value of the getSecurityModelReturn property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setGetSecurityModelReturn(String value) {
        this.getSecurityModelReturn = value;
    }

}
