/*
 * JAXB response wrapper for the writeListFiles call, carrying one job information element that the
 * binding reads and writes directly through the field.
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
@XmlRootElement(name = "writeListFilesResult")
public class WriteListFilesResult {

    // Marked required for the generated schema; because access is by field, JAXB uses this field
    // itself rather than the accessors below.
    @XmlElement(required = true)
    protected JobInfo jobInfo;

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    
    public void setJobInfo(JobInfo value) {
        this.jobInfo = value;
    }

}
