/*
 * Response element getCountsResult carrying one JobInfo child.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "jobInfo"
})
@XmlRootElement(name = "getCountsResult")
public class GetCountsResult {

    // Unlike most result wrappers here, the child keeps its field name jobInfo instead of return.
    @XmlElement(required = true)
    protected JobInfo jobInfo;

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(JobInfo value) {
        this.jobInfo = value;
    }

}
