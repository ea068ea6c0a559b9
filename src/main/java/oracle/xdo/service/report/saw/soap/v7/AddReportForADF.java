package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element addReportForADF. Every child is required, so the full sequence in propOrder is
 * expected. The last five may be sent as nil instead.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pageID",
    "reportID",
    "report",
    "reportViewName",
    "options",
    "reportParams",
    "viewState",
    "sessionID"
})
@XmlRootElement(name = "addReportForADF")
public class AddReportForADF {

    // pageID, reportID and report are required and not nillable, so a null here cannot be sent as
    // an xsi:nil element.
    @XmlElement(required = true)
    protected String pageID;
    @XmlElement(required = true)
    protected String reportID;
    @XmlElement(required = true)
    protected ReportRef report;
    // Required plus nillable: a null reportViewName is written as an empty element marked xsi:nil
    // rather than left out.
    @XmlElement(required = true, nillable = true)
    protected String reportViewName;
    // Same nil rule as reportViewName: a null options value is marshalled as xsi:nil.
    @XmlElement(required = true, nillable = true)
    protected ReportHTMLOptions options;
    // A null reportParams also goes out as an xsi:nil element.
    @XmlElement(required = true, nillable = true)
    protected ReportADFParameters reportParams;
    // A null viewState likewise becomes a nil element, keeping the required sequence intact.
    @XmlElement(required = true, nillable = true)
    protected String viewState;
    // Here sessionID is a plain nillable String, not the JAXBElement form used in AddAnnotation. A
    // null session is sent as nil rather than omitted.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Default no-arg constructor
     * 
     */
    public AddReportForADF() {
        super();
    }

    /**
     * Gets the value of the pageID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPageID() {
        return pageID;
    }

    /**
     * Sets the value of the pageID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPageID(String value) {
        this.pageID = ((String) value);
    }

    /**
     * Gets the value of the reportID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReportID() {
        return reportID;
    }

    /**
     * Sets the value of the reportID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReportID(String value) {
        this.reportID = ((String) value);
    }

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
        this.report = ((ReportRef) value);
    }

    /**
     * Gets the value of the reportViewName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReportViewName() {
        return reportViewName;
    }

    /**
     * Sets the value of the reportViewName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReportViewName(String value) {
        this.reportViewName = ((String) value);
    }

    /**
     * Gets the value of the options property.
     * 
     * @return
     *     possible object is
     *     {@link ReportHTMLOptions }
     *     
     */
    public ReportHTMLOptions getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReportHTMLOptions }
     *     
     */
    public void setOptions(ReportHTMLOptions value) {
        this.options = ((ReportHTMLOptions) value);
    }

    /**
     * Gets the value of the reportParams property.
     * 
     * @return
     *     possible object is
     *     {@link ReportADFParameters }
     *     
     */
    public ReportADFParameters getReportParams() {
        return reportParams;
    }

    /**
     * Sets the value of the reportParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReportADFParameters }
     *     
     */
    public void setReportParams(ReportADFParameters value) {
        this.reportParams = ((ReportADFParameters) value);
    }

    /**
     * Gets the value of the viewState property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getViewState() {
        return viewState;
    }

    /**
     * Sets the value of the viewState property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setViewState(String value) {
        this.viewState = ((String) value);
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
