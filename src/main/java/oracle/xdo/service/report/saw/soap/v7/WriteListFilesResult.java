/*
 * JAXB root element writeListFilesResult wrapping one JobInfo. The required flag only marks the
 * generated schema; JAXB does not enforce it when unmarshalling, so getJobInfo can return null.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "jobInfo" })
@XmlRootElement(name = "writeListFilesResult")
public class WriteListFilesResult {

  @XmlElement(required = true)
  protected JobInfo jobInfo;

  public JobInfo getJobInfo() {
    return jobInfo;
  }

  public void setJobInfo(JobInfo value) {
    this.jobInfo = value;
  }
}
