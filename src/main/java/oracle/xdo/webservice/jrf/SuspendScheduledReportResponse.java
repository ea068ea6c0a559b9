/*
 * JAXB root element suspendScheduledReportResponse, with a single boolean result bound by its
 * field in an anonymous inline type.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "suspendScheduledReportReturn"
})
@XmlRootElement(name = "suspendScheduledReportResponse")
public class SuspendScheduledReportResponse {

    // Primitive boolean, so it is always marshalled and reads false if the element is absent.
    protected boolean suspendScheduledReportReturn;

    public boolean isSuspendScheduledReportReturn() {
        return suspendScheduledReportReturn;
    }

    public void setSuspendScheduledReportReturn(boolean value) {
        this.suspendScheduledReportReturn = value;
    }

}
