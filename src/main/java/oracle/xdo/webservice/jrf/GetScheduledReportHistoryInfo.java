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
 *         &lt;element name="bDownloadReport" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "scheduledJobID", "viewByFilter",
        "bDownloadReport" })
@XmlRootElement(name = "getScheduledReportHistoryInfo")
public class GetScheduledReportHistoryInfo {

    // Element order on the wire follows propOrder: scheduledJobID, viewByFilter, bDownloadReport.
    // Reordering the fields has no effect, but renaming one must be mirrored there.
    @XmlElement(required = true)
    protected String scheduledJobID;
    // Marked required like scheduledJobID, yet an absent element still unmarshals to null.
    @XmlElement(required = true)
    protected String viewByFilter;
    // Primitive, so it carries no required flag and is always marshalled; an absent element
    // unmarshals as false, indistinguishable from an explicit false.
    protected boolean bDownloadReport;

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
        this.viewByFilter = value;
    }

    /**
     * Gets the value of the bDownloadReport property.
     * 
     */
    public boolean isBDownloadReport() {
        // The is prefix follows the boolean bean convention; JAXB does not call it because binding
        // is by field.
        return bDownloadReport;
    }

    /**
     * Sets the value of the bDownloadReport property.
     * 
     */
    public void setBDownloadReport(boolean value) {
        this.bDownloadReport = value;
    }

}
