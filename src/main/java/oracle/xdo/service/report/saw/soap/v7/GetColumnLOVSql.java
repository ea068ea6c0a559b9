package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "report",
    "lovDef",
    "sessionID"
})
@XmlRootElement(name = "getColumnLOVSql")
public class GetColumnLOVSql {

    // Field access means JAXB reads and writes these fields directly and never calls the setters.
    // propOrder fixes the XML order as report, lovDef, sessionID. report and lovDef are required
    // but not nillable, so a null value is left out of the marshalled XML.
    @XmlElement(required = true)
    protected ReportRef report;
    @XmlElement(required = true)
    protected LovDef lovDef;
    // A null sessionID is still written, as an element marked xsi:nil, because it is nillable.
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
