/*
 * Request body for applyReportParams, carrying a report reference, the parameters to apply, a flag
 * and a session ID, in propOrder order. The two objects are required elements; the session is
 * nillable, so a null session is still sent as a nil element.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "reportRef", "reportParams", "encodeInString", "sessionID" })
@XmlRootElement(name = "applyReportParams")
public class ApplyReportParams {

    @XmlElement(required = true)
    protected ReportRef reportRef;
    @XmlElement(required = true)
    protected ReportParams reportParams;
    // A primitive boolean, so it is always marshalled and defaults to false when never set.
    protected boolean encodeInString;
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public ReportRef getReportRef() {
        return reportRef;
    }

    public void setReportRef(ReportRef value) {
        this.reportRef = value;
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    public void setReportParams(ReportParams value) {
        this.reportParams = value;
    }

    public boolean isEncodeInString() {
        return encodeInString;
    }

    public void setEncodeInString(boolean value) {
        this.encodeInString = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
