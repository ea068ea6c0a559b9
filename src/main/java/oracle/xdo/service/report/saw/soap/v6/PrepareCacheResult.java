/*
 * Response wrapper for prepareCache, returning the JobInfo element from the reply. It has the same
 * shape as PurgeCacheResult and differs only in its root element name.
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
@XmlRootElement(name = "prepareCacheResult")
public class PrepareCacheResult {

    // Required by the schema; it stays null if the reply omits it.
    @XmlElement(required = true)
    protected JobInfo jobInfo;

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(JobInfo value) {
        this.jobInfo = value;
    }

}
