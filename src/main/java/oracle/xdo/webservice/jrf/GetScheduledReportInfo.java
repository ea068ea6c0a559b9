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
 *         &lt;element name="viewByFilter" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "scheduledJobID", "viewByFilter" })
@XmlRootElement(name = "getScheduledReportInfo")
public class GetScheduledReportInfo {

    // Both fields are required in the schema and sent in propOrder order, scheduledJobID first;
    // JAXB binds them by field, so the setters are bypassed on unmarshal.
    @XmlElement(required = true)
    protected String scheduledJobID;
    // Nothing ties this to scheduledJobID; either may arrive null if its element is missing, and a
    // null is omitted when marshalling.
    @XmlElement(required = true)
    protected String viewByFilter;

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

    /**
     * Gets the value of the viewByFilter property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getViewByFilter() {
        return viewByFilter;
    }

    /**
     * Sets the value of the viewByFilter property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setViewByFilter(String value) {
        // Accepts any string, including null; nothing here restricts the filter value.
        this.viewByFilter = value;
    }

}
