package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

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
    "reportID",
    "report",
    "reportViewName",
    "reportParams",
    "reportOptions",
    "pageParams",
    "viewState",
    "isInteractive",
    "viewResultLinks",
    "optionalParams",
    "sessionID"
})
@XmlRootElement(name = "getHtmlForADFIntegration")
public class GetHtmlForADFIntegration {

    // The eleven elements marshal in propOrder sequence, not field order. A new field must also be
    // named in propOrder, or JAXB rejects the class. Only reportID and report are non-nillable, so
    // only they vanish from the XML when null.
    @XmlElement(required = true)
    protected String reportID;
    @XmlElement(required = true)
    protected ReportRef report;
    // From here to sessionID, except optionalParams, every element is required but nillable. A
    // null is sent as an explicit xsi:nil element, not omitted.
    @XmlElement(required = true, nillable = true)
    protected String reportViewName;
    @XmlElement(required = true, nillable = true)
    protected ReportADFParameters reportParams;
    @XmlElement(required = true, nillable = true)
    protected ReportHTMLOptions reportOptions;
    @XmlElement(required = true, nillable = true)
    protected StartPageParams pageParams;
    @XmlElement(required = true, nillable = true)
    protected String viewState;
    // The boxed Boolean lets the value be null and go out as nil. defaultValue only declares a
    // schema default. The field itself starts null, not true, so a new instance sends nil unless
    // the value is set.
    @XmlElement(required = true, type = Boolean.class, defaultValue = "true", nillable = true)
    protected Boolean isInteractive;
    @XmlElement(required = true, nillable = true)
    protected String viewResultLinks;
    // There is no @XmlElement, so optionalParams is a repeated optional element: zero or more
    // pairs. Nothing is written when the list is null or empty.
    protected List<NameValuePair> optionalParams;
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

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
        this.reportID = value;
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
        this.report = value;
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
        this.reportViewName = value;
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
        this.reportParams = value;
    }

    /**
     * Gets the value of the reportOptions property.
     * 
     * @return
     *     possible object is
     *     {@link ReportHTMLOptions }
     *     
     */
    public ReportHTMLOptions getReportOptions() {
        return reportOptions;
    }

    /**
     * Sets the value of the reportOptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReportHTMLOptions }
     *     
     */
    public void setReportOptions(ReportHTMLOptions value) {
        this.reportOptions = value;
    }

    /**
     * Gets the value of the pageParams property.
     * 
     * @return
     *     possible object is
     *     {@link StartPageParams }
     *     
     */
    public StartPageParams getPageParams() {
        return pageParams;
    }

    /**
     * Sets the value of the pageParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link StartPageParams }
     *     
     */
    public void setPageParams(StartPageParams value) {
        this.pageParams = value;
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
        this.viewState = value;
    }

    /**
     * Gets the value of the isInteractive property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsInteractive() {
        // The getter name follows a field that already starts with is. JAXB uses the field, so
        // renaming this method does not change the XML.
        return isInteractive;
    }

    /**
     * Sets the value of the isInteractive property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsInteractive(Boolean value) {
        this.isInteractive = value;
    }

    /**
     * Gets the value of the viewResultLinks property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getViewResultLinks() {
        return viewResultLinks;
    }

    /**
     * Sets the value of the viewResultLinks property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setViewResultLinks(String value) {
        this.viewResultLinks = value;
    }

    /**
     * Gets the value of the optionalParams property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the optionalParams property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOptionalParams().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NameValuePair }
     * 
     * 
     */
    public List<NameValuePair> getOptionalParams() {
        // The list is created on first read so callers can add pairs without a null check. There
        // is no setter, so every change goes through this live list.
        if (optionalParams == null) {
            optionalParams = new ArrayList<NameValuePair>();
        }
        return this.optionalParams;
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
