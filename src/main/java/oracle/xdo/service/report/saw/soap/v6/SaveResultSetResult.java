package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Anonymous type bound to the root element saveResultSetResult. Fields are mapped directly, so the
 * accessors are bypassed when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "jobInfo"
})
@XmlRootElement(name = "saveResultSetResult")
public class SaveResultSetResult
{
  // required affects the generated schema only; the setter still accepts null.
  @XmlElement(required = true)
  protected JobInfo jobInfo;

  /**
   * Gets the value of the jobInfo property.
   * 
   * @return
   *     possible object is
   *     {@link JobInfo }
   *     
   */
  public JobInfo getJobInfo()
  {
    return jobInfo;
  }

  /**
   * Sets the value of the jobInfo property.
   * 
   * @param value
   *     allowed object is
   *     {@link JobInfo }
   *     
   */
  public void setJobInfo(JobInfo value)
  {
    this.jobInfo = value;
  }

}
