package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element applyReportParams. propOrder names must match the fields, or JAXBContext creation
 * fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "reportRef",
    "reportParams",
    "encodeInString",
    "sessionID"
})
@XmlRootElement(name = "applyReportParams")
public class ApplyReportParams {

    // reportRef and reportParams are required and not nillable. The setters do not check for null.
    @XmlElement(required = true)
    protected ReportRef reportRef;
    @XmlElement(required = true)
    protected ReportParams reportParams;
    // A primitive boolean is always written. It reads as false when the element is absent.
    protected boolean encodeInString;
    // Nillable: a null sessionID is sent as an xsi:nil element, not left out.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Default no-arg constructor
     * 
     */
    public ApplyReportParams() {
        super();
    }

    /**
     * Gets the value of the reportRef property.
     * 
     * @return
     *     possible object is
     *     {@link ReportRef }
     *     
     */
    public ReportRef getReportRef() {
        return reportRef;
    }

    /**
     * Sets the value of the reportRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReportRef }
     *     
     */
    public void setReportRef(ReportRef value) {
        this.reportRef = ((ReportRef) value);
    }

    /**
     * Gets the value of the reportParams property.
     * 
     * @return
     *     possible object is
     *     {@link ReportParams }
     *     
     */
    public ReportParams getReportParams() {
        return reportParams;
    }

    /**
     * Sets the value of the reportParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReportParams }
     *     
     */
    public void setReportParams(ReportParams value) {
        this.reportParams = ((ReportParams) value);
    }

    /**
     * Gets the value of the encodeInString property.
     * 
     */
    public boolean isEncodeInString() {
        return encodeInString;
    }

    /**
     * Sets the value of the encodeInString property.
     * 
     */
    public void setEncodeInString(boolean value) {
        this.encodeInString = value;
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
        this.sessionID = ((String) value);
    }

}
