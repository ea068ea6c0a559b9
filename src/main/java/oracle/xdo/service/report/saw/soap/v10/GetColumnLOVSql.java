package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="report" type="{urn://oracle.bi.webservices/v10}ReportRef"/>
 *         &lt;element name="lovDef" type="{urn://oracle.bi.webservices/v10}LovDef"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "report",
    "lovDef",
    "sessionID"
})
@XmlRootElement(name = "getColumnLOVSql")
public class GetColumnLOVSql {

    // Required; a null report is left out of the request, since only sessionID below is nillable.
    @XmlElement(required = true)
    protected ReportRef report;
    // Same rule as report: a null lovDef is omitted, not sent as nil.
    @XmlElement(required = true)
    protected LovDef lovDef;
    // Null is marshalled as an empty element marked xsi:nil="true".
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the report property.
     * 
     * @return
     *     possible object is
     *     {@link ReportRef }
     *     
     */
    public ReportRef getReport() {
        // Null when unset or missing from the message.
        return report;
    }

    /**
     * Sets the value of the report property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReportRef }
     *     
     */
    public void setReport(ReportRef value) {
        this.report = value;
    }

    /**
     * Gets the value of the lovDef property.
     * 
     * @return
     *     possible object is
     *     {@link LovDef }
     *     
     */
    public LovDef getLovDef() {
        return lovDef;
    }

    /**
     * Sets the value of the lovDef property.
     * 
     * @param value
     *     allowed object is
     *     {@link LovDef }
     *     
     */
    public void setLovDef(LovDef value) {
        // Stores the given LovDef by reference, so later edits to it affect this request.
        this.lovDef = value;
    }

    /**
     * Gets the value of the sessionID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
