/*
 * Binds the purgeCacheResult root element, which wraps a single job information child with the
 * same layout as the prepare-cache result.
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
@XmlRootElement(name = "purgeCacheResult")
public class PurgeCacheResult {

    // Without schema validation, a reply that lacks this element leaves the field null.
    @XmlElement(required = true)
    protected JobInfo jobInfo;

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(JobInfo value) {
        this.jobInfo = value;
    }

}
