/*
 * Response element getJobInstanceResult, with one required JobInstance child bound through the
 * field. getJobInstance returns null when the response carried no such element.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"jobInstance"})
@XmlRootElement(name="getJobInstanceResult")
public class GetJobInstanceResult
{

  @XmlElement(required=true)
  protected JobInstance jobInstance;

  public JobInstance getJobInstance()
  {
    return this.jobInstance;
  }

  public void setJobInstance(JobInstance value)
  {
    this.jobInstance = value;
  }
}
