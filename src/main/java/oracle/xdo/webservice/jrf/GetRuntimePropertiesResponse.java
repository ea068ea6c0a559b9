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
 *         &lt;element name="getRuntimePropertiesReturn" type="{http://xmlns.oracle.com/oxp/service/PublicReportService}Properties"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getRuntimePropertiesReturn" })
@XmlRootElement(name = "getRuntimePropertiesResponse")
public class GetRuntimePropertiesResponse {

    // Properties here is the type in this package, not java.util.Properties, since java.util is
    // not imported; the element name comes from the field and must match propOrder. A reply
    // without the element leaves this null, so the getter can return null.
    @XmlElement(required = true)
    protected Properties getRuntimePropertiesReturn;

    /**
     * Gets the value of the getRuntimePropertiesReturn property.
     * 
     * @return possible object is {@link Properties }
     * 
     */
    public Properties getGetRuntimePropertiesReturn() {
        return getRuntimePropertiesReturn;
    }

    /**
     * Sets the value of the getRuntimePropertiesReturn property.
     * 
     * @param value
     *            allowed object is {@link Properties }
     * 
     */
    public void setGetRuntimePropertiesReturn(Properties value) {
        this.getRuntimePropertiesReturn = value;
    }

}
