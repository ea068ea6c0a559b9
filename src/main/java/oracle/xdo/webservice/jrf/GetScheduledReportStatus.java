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
 *         &lt;element name="scheduledJobID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "scheduledJobID" })
@XmlRootElement(name = "getScheduledReportStatus")
public class GetScheduledReportStatus {

    // scheduledJobID is the only input; the field name is also the element name, so renaming it
    // changes the request and must be mirrored in propOrder. A null here is omitted when
    // marshalling, even though the element is required.
    @XmlElement(required = true)
    protected String scheduledJobID;

    /**
     * Gets the value of the scheduledJobID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getScheduledJobID() {
        return scheduledJobID;
    }

    /**
     * Sets the value of the scheduledJobID property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setScheduledJobID(String value) {
        this.scheduledJobID = value;
    }

}
