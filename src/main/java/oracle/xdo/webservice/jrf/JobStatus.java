/*
 * Reports one job's state in three string fields, which JAXB marshals in the order jobID,
 * jobStatus, message. Only message has a getter, but with field access the setters alone are
 * enough for marshalling.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Status of a scheduled job: its id, status and message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobStatus", propOrder = {
    "jobID",
    "jobStatus",
    "message"
})
public class JobStatus {

    protected String jobID;
    protected String jobStatus;
    protected String message;

    public void setJobID(String value) {
        this.jobID = value;
    }

    public void setJobStatus(String value) {
        this.jobStatus = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

}
