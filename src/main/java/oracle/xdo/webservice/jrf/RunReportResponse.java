/*
 * Binds the runReportResponse element by field access, with a single child carrying the
 * ReportResponse of a runReport call; the accessors only read and replace it.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper of runReport.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "runReportReturn"
})
@XmlRootElement(name = "runReportResponse")
public class RunReportResponse {

    // The field name gives the child element name under field access, and null leaves that element
    // out.
    protected ReportResponse runReportReturn;

    public ReportResponse getRunReportReturn() {
        return runReportReturn;
    }

    public void setRunReportReturn(ReportResponse value) {
        this.runReportReturn = value;
    }

}
