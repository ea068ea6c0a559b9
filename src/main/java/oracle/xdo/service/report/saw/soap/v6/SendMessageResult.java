package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *                      Java class for sendMessageResult complex type.
 *               <p>
 * 
 *               <pre>
 *       &lt;complexType name="sendMessageResult" > 
 *         &lt;complexContent> 
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"> 
 *             &lt;sequence> 
 *               &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}string" /> 
 *             &lt;/sequence> 
 *           &lt;/restriction> 
 *         &lt;/complexContent> 
 *       &lt;/complexType> 
 * 		</pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "",
            propOrder = {
                              "status"
                       })
@XmlRootElement(name = "sendMessageResult")
public class SendMessageResult {

    // The schema gives status no minOccurs, so exactly one status element is expected. required =
    // true keeps the mapping consistent with that. The type is anonymous and exists only as the
    // sendMessageResult root element.
    @XmlElement(required = true)
    protected String status;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatus() {
        return status;
    }
    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatus(String value) {
        this.status = value;
    }

}
