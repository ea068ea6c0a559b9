package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p/>
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="report" type="{urn://oracle.bi.webservices/private/v10}ReportRef"/>
 *         &lt;element name="writebackXml" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "report",
        "writebackXml",
        "sessionID"
})
@XmlRootElement(name = "executeWriteback")
public class ExecuteWriteback {

    // report is required but not nillable: a null value is simply omitted when marshalling, which
    // gives a request that does not match the schema.
    @XmlElement(required = true)
    protected ReportRef report;
    // writebackXml is a plain string, so any XML placed here is escaped as text on the wire, not
    // embedded as child elements. A null value is omitted, like report.
    @XmlElement(required = true)
    protected String writebackXml;
    // Unlike the two fields above, a null sessionID is written as an xsi:nil element rather than
    // left out.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the report property.
     *
     * @return possible object is
     * {@link ReportRef }
     */
    public ReportRef getReport() {
        return report;
    }

    /**
     * Sets the value of the report property.
     *
     * @param value allowed object is
     *              {@link ReportRef }
     */
    public void setReport(ReportRef value) {
        this.report = value;
    }

    /**
     * Gets the value of the writebackXml property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getWritebackXml() {
        return writebackXml;
    }

    /**
     * Sets the value of the writebackXml property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setWritebackXml(String value) {
        this.writebackXml = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
