/*
 * Response element getJobInfoResult, which wraps a single required JobInfo child that JAXB reads
 * and writes straight from the field. A null jobInfo means the element was absent or never set.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"jobInfo"})
@XmlRootElement(name="getJobInfoResult")
public class GetJobInfoResult
{

  @XmlElement(required=true)
  protected JobInfo jobInfo;

  public JobInfo getJobInfo()
  {
    return this.jobInfo;
  }

  public void setJobInfo(JobInfo value)
  {
    this.jobInfo = value;
  }
}
