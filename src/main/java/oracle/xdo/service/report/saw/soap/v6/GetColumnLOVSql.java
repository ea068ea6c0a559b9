/*
 * Request element getColumnLOVSql sending a ReportRef, a LovDef and a session ID, in that fixed
 * order.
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
    "lovDef",
    "sessionID"
})
@XmlRootElement(name = "getColumnLOVSql")
public class GetColumnLOVSql {

    // Both report and lovDef are required but not nillable: left null, they are omitted on output,
    // not written as nil.
    @XmlElement(required = true)
    protected ReportRef report;
    @XmlElement(required = true)
    protected LovDef lovDef;
    // Unlike the two fields above, sessionID is nillable, so null becomes an explicit nil element.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public ReportRef getReport() {
        return report;
    }

    public void setReport(ReportRef value) {
        this.report = value;
    }

    public LovDef getLovDef() {
        return lovDef;
    }

    public void setLovDef(LovDef value) {
        this.lovDef = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
