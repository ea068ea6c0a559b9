/*
 * Request body for addReportForADF, which names a page, a report ID and a ReportRef, then optional
 * view name, HTML options, ADF parameters, view state and session. Every element is required, and
 * five of them are also nillable, so JAXB always writes the full sequence of eight elements in
 * propOrder order. Unused optional parts appear as nil elements, not as missing ones.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "pageID", "reportID", "report", "reportViewName", "options", "reportParams", "viewState", "sessionID" })
@XmlRootElement(name = "addReportForADF")
public class AddReportForADF {

    @XmlElement(required = true)
    protected String pageID;
    @XmlElement(required = true)
    protected String reportID;
    @XmlElement(required = true)
    protected ReportRef report;
    // Here and in the next three fields, required plus nillable means a null value is marshalled
    // as an element marked xsi:nil="true" rather than being omitted.
    @XmlElement(required = true, nillable = true)
    protected String reportViewName;
    @XmlElement(required = true, nillable = true)
    protected ReportHTMLOptions options;
    @XmlElement(required = true, nillable = true)
    protected ReportADFParameters reportParams;
    @XmlElement(required = true, nillable = true)
    protected String viewState;
    // Unlike the JAXBElement session fields in the other request types, this is a plain nillable
    // String, so a null session is always sent as a nil element.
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
