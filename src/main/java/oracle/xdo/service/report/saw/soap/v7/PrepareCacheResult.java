/*
 * Binds the prepareCacheResult root element, whose only child carries the job information returned
 * for a cache-preparation call.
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
@XmlRootElement(name = "prepareCacheResult")
public class PrepareCacheResult {

    // Field access means JAXB reads and writes this field directly, without going through the
    // getter or setter.
    @XmlElement(required = true)
    protected JobInfo jobInfo;

    
    
    public JobInfo getJobInfo() {
        return jobInfo;
    }

   
    public void setJobInfo(JobInfo value) {
        this.jobInfo = value;
    }

}
