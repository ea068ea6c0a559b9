/*
 * Response body for deleteResultSetResult that wraps one JobInfo object, which JAXB unmarshals as
 * a nested element and callers fetch with getJobInfo.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "jobInfo"
})
@XmlRootElement(name = "deleteResultSetResult")
public class DeleteResultSetResult {

    // The required flag shapes only the schema, not runtime checks. Without validation, a reply
    // missing jobInfo leaves this field null.
    @XmlElement(required = true)
    protected JobInfo jobInfo;

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(JobInfo value) {
        this.jobInfo = value;
    }

}
