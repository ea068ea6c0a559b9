/*
 * Request body for addReportForADF, carrying page and report identifiers, a ReportRef, a view
 * name, HTML options, ADF parameters, view state and a session ID, marshalled in exactly the
 * propOrder sequence under the addReportForADF root element. Only pageID, reportID and report are
 * non-nillable; the other five are nillable, and JAXB still writes them as xsi:nil when they are
 * left null.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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

    // pageID, reportID and report are required and not nillable, so a null in any of them drops
    // that element instead of sending nil.
    @XmlElement(required = true)
    protected String pageID;
    @XmlElement(required = true)
    protected String reportID;
    @XmlElement(required = true)
    protected ReportRef report;
    // Each field from here on is nillable: a null still produces the element, marked xsi:nil, so
    // the receiver sees each of these five elements even when it is unset.
    @XmlElement(required = true, nillable = true)
    protected String reportViewName;
    @XmlElement(required = true, nillable = true)
    protected ReportHTMLOptions options;
    @XmlElement(required = true, nillable = true)
    protected ReportADFParameters reportParams;
    @XmlElement(required = true, nillable = true)
    protected String viewState;
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String value) {
        this.pageID = value;
    }

    public String getReportID() {
        return reportID;
    }

    public void setReportID(String value) {
        this.reportID = value;
    }

    public ReportRef getReport() {
        return report;
    }

    public void setReport(ReportRef value) {
        this.report = value;
    }

    public String getReportViewName() {
        return reportViewName;
    }

    public void setReportViewName(String value) {
        this.reportViewName = value;
    }

    public ReportHTMLOptions getOptions() {
        return options;
    }

    public void setOptions(ReportHTMLOptions value) {
        this.options = value;
    }

    public ReportADFParameters getReportParams() {
        return reportParams;
    }

    public void setReportParams(ReportADFParameters value) {
        this.reportParams = value;
    }

    public String getViewState() {
        return viewState;
    }

    public void setViewState(String value) {
        this.viewState = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
