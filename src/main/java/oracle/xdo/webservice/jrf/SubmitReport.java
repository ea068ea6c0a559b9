/*
 * Binds the submitReport element by field access, writing the submitted report data before the
 * application parameters, as propOrder orders them; the accessors only read and replace the
 * fields.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of submitReport.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "submitReportData",
    "appParams"
})
@XmlRootElement(name = "submitReport")
public class SubmitReport {

    // JAXB writes a byte array as base64 text; the array is stored by reference, not copied, so
    // later changes by the caller show here.
    protected byte[] submitReportData;
    protected String appParams;

    public byte[] getSubmitReportData() {
        return submitReportData;
    }

    public void setSubmitReportData(byte[] value) {
        this.submitReportData = value;
    }

    public String getAppParams() {
        return appParams;
    }

    public void setAppParams(String value) {
        this.appParams = value;
    }

}
