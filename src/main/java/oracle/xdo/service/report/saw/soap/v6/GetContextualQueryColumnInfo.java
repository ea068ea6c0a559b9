/*
 * Request element getContextualQueryColumnInfo sending a ReportRef, a view name and a session ID,
 * in that order.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "report",
    "viewName",
    "sessionID"
})
@XmlRootElement(name = "getContextualQueryColumnInfo")
public class GetContextualQueryColumnInfo {

    // Field access plus propOrder fix the output order as report, viewName, sessionID, whatever
    // order the setters were called in.
    @XmlElement(required = true)
    protected ReportRef report;
    // Required string without nillable; null omits the element.
    @XmlElement(required = true)
    protected String viewName;
    // Nillable, so null is written as a nil element.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public ReportRef getReport() {
        return report;
    }

    public void setReport(ReportRef value) {
        this.report = value;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String value) {
        this.viewName = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
