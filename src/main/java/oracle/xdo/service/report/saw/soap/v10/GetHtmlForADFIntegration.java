package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes all eleven children in this order, with sessionID last, after the optionalParams
 * list. Every bound field must be named here, or the JAXB context fails to build.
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

    // reportID and report are required but not nillable. When either is null, its element is left
    // out rather than written as nil.
    @XmlElement(required = true)
    protected String reportID;
    @XmlElement(required = true)
    protected ReportRef report;
    // From here on, each required field is nillable. Each element is always written, as an
    // explicit nil when the field is null.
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
    // This is a boxed Boolean so that it can be null and marshal as nil. The defaultValue of true
    // records the schema default, but the Java field itself starts out null.
    @XmlElement(required = true, type = Boolean.class, defaultValue = "true", nillable = true)
    protected Boolean isInteractive;
    @XmlElement(required = true, nillable = true)
    protected String viewResultLinks;
    // This unannotated list yields zero or more optionalParams elements. They are placed between
    // viewResultLinks and sessionID.
    protected List<NameValuePair> optionalParams;
    // sessionID is the last element and is nillable, so a null is sent as nil.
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
        // This getter uses the is prefix but returns a Boolean that may be null. Unboxing it
        // without a null check can throw.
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
     * @return
     *     The value of the optionalParams property.
     */
    public List<NameValuePair> getOptionalParams() {
        // The list is created on first access, so the getter never returns null. Parameters are
        // added to the returned list directly.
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
