package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="jobInfo" type="{com.garbeno.analytics.web/report/v6}JobInfo"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "jobInfo" })
@XmlRootElement(name = "getJobInfoResult")
public class GetJobInfoResult {

    // Required and not nillable. On output a null jobInfo leaves the element out rather than
    // writing nil, and JAXB does not fail on that. After unmarshalling, null means the element was
    // absent.
    @XmlElement(required = true)
    protected JobInfo jobInfo;

    /**
     * 
     * @return possible object is {@link JobInfo }
     * 
     */
    public JobInfo getJobInfo() {
        return jobInfo;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link JobInfo }
     * 
     */
    public void setJobInfo(JobInfo value) {
        this.jobInfo = value;
    }

}
