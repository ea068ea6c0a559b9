/*
 * JAXB root element for a request that carries a single job instance ID as a string. The type
 * name, the root element and the field element all take the namespace given on their annotations.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cancelScheduledReport", namespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService")
@XmlRootElement(name = "cancelScheduledReport", namespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService")
public class CancelScheduledReport {

    /**
     * The ID is passed through without a check; when it is null, JAXB leaves the element out of
     * the XML because it is not nillable.
     */
    @XmlElement(name = "jobInstanceID", namespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService")
    protected String jobInstanceID;

    public void setJobInstanceID(String jobInstanceID) {
        this.jobInstanceID = jobInstanceID;
    }

    public String getJobInstanceID() {
        return jobInstanceID;
    }

}
