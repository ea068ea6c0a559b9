/*
 * Response element getJobResult, which wraps one required Job child bound straight to the field.
 * getJob returns null when no job element was present.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"job"})
@XmlRootElement(name="getJobResult")
public class GetJobResult
{

  @XmlElement(required=true)
  protected Job job;

  public Job getJob()
  {
    return this.job;
  }

  public void setJob(Job value)
  {
    this.job = value;
  }
}
