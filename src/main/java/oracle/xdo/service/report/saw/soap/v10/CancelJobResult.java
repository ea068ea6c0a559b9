package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response holding the job's info after the cancel. It is null if the element was absent, since
 * required is not enforced on reading.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="",propOrder={"jobInfo"})
@XmlRootElement(name="cancelJobResult") public class CancelJobResult {@XmlElement(required=true) protected JobInfo jobInfo;
/**
 * Gets the value of the jobInfo property.
 *
 * @return
 *     possible object is
 *     {@link JobInfo }
 *
 */
public JobInfo getJobInfo(){return jobInfo;
}/**
 * Sets the value of the jobInfo property.
 *
 * @param value
 *     allowed object is
 *     {@link JobInfo }
 *
 */
public void setJobInfo(JobInfo value){jobInfo=value;
}}
