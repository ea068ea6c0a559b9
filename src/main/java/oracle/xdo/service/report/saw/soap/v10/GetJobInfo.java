/*
 * Request element getJobInfo, with a job ID and an optional session ID bound field by field in the
 * order jobID, then sessionID.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"jobID", "sessionID"})
@XmlRootElement(name="getJobInfo")
public class GetJobInfo
{

  // BigInteger keeps job IDs of any size, and required marks the element as mandatory in the
  // schema.
  @XmlElement(required=true)
  protected BigInteger jobID;
  // With no annotation and no nillable flag, a null session ID leaves the element out of the XML.
  protected String sessionID;

  public BigInteger getJobID()
  {
    return this.jobID;
  }

  public void setJobID(BigInteger value)
  {
    this.jobID = value;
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
