/*
 * JAXB root element resumeScheduledReportResponse that holds one boolean result in an anonymous
 * inline type.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "resumeScheduledReportReturn"
})
@XmlRootElement(name = "resumeScheduledReportResponse")
public class ResumeScheduledReportResponse {

    // Primitive, so it is always marshalled and unmarshals as false when the element is missing.
    protected boolean resumeScheduledReportReturn;

    public boolean isResumeScheduledReportReturn() {
        return resumeScheduledReportReturn;
    }

    public void setResumeScheduledReportReturn(boolean value) {
        this.resumeScheduledReportReturn = value;
    }

}
