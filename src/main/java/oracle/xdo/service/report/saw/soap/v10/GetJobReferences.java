/*
 * Request element getJobReferences, which sends a JobFilter followed by a session ID in the order
 * propOrder fixes.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"jobFilter", "sessionID"})
@XmlRootElement(name="getJobReferences")
public class GetJobReferences
{

  // Marked required, so the schema expects the filter element, but a null value is simply omitted
  // on output.
  @XmlElement(required=true)
  protected JobFilter jobFilter;

  // Because the element is nillable, a null session ID is sent as an xsi:nil element instead of
  // being dropped.
  @XmlElement(required=true, nillable=true)
  protected String sessionID;

  public JobFilter getJobFilter()
  {
    return this.jobFilter;
  }

  public void setJobFilter(JobFilter value)
  {
    this.jobFilter = value;
  }

  public String getSessionID()
  {
    return this.sessionID;
  }

  public void setSessionID(String value)
  {
    this.sessionID = value;
  }
}
