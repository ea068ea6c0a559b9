/*
 * Binds the runReport element by field access; JAXB writes reportRequest before appParams, as
 * propOrder lists them, and the accessors only read and replace the fields.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of runReport.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "reportRequest",
    "appParams"
})
@XmlRootElement(name = "runReport")
public class RunReport {

    protected ReportRequest reportRequest;
    // Kept as opaque text that nothing here parses; a null value leaves the element out of the
    // written XML.
    protected String appParams;

    public ReportRequest getReportRequest() {
        return reportRequest;
    }

    public void setReportRequest(ReportRequest value) {
        this.reportRequest = value;
    }

    public String getAppParams() {
        return appParams;
    }

    public void setAppParams(String value) {
        this.appParams = value;
    }

}
