/*
 * Request wrapper naming the job instance to cancel by a job reference and an instance reference,
 * plus the session ID, in that element order.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element cancelJobInstance of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"jobReference", "jobInstanceReference", "sessionID"})
@XmlRootElement(name = "cancelJobInstance")
public class CancelJobInstance {
  // Primitive long, so it is always written and is 0 when never set. The request cannot omit it.
  protected long jobReference;
  // BigInteger has no upper bound, unlike the long job reference. A null value omits the element.
  protected BigInteger jobInstanceReference;
  protected String sessionID;

  public long getJobReference() {
    return jobReference;
  }

  public void setJobReference(long value) {
    this.jobReference = value;
  }

  public BigInteger getJobInstanceReference() {
    return jobInstanceReference;
  }

  public void setJobInstanceReference(BigInteger value) {
    this.jobInstanceReference = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
