/*
 * JAXB type for the response to a cancel request, holding one string result written as the
 * cancelScheduledReport element.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cancelScheduledReportResponse", propOrder = {
    "cancelScheduledReport"
})
public class CancelScheduledReportResponse {

    protected String cancelScheduledReport;

    // Returns the stored String despite the is prefix; it is null until setCancelScheduledReport
    // is called.
    public String isCancelScheduledReport() {
        return cancelScheduledReport;
    }

    public void setCancelScheduledReport(String value) {
        this.cancelScheduledReport = value;
    }

}
