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
 *         &lt;element name="reportRequest" type="{http://xmlns.oracle.com/oxp/service/PublicReportService}ReportRequest"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "reportRequest" })
@XmlRootElement(name = "getReportParameters")
public class GetReportParameters {

    // Field access means JAXB fills this directly during unmarshalling, bypassing the setter, so
    // logic added to setReportRequest would not run for incoming requests. Required is not
    // enforced without schema validation: an absent reportRequest element leaves this null, and
    // the getter returns it unchanged.
    @XmlElement(required = true)
    protected ReportRequest reportRequest;

    /**
     * Gets the value of the reportRequest property.
     * 
     * @return possible object is {@link ReportRequest }
     * 
     */
    public ReportRequest getReportRequest() {
        return reportRequest;
    }

    /**
     * Sets the value of the reportRequest property.
     * 
     * @param value
     *            allowed object is {@link ReportRequest }
     * 
     */
    public void setReportRequest(ReportRequest value) {
        this.reportRequest = value;
    }

}
