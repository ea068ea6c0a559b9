/*
 * Carries the request for getJobInstanceReferences. It holds a job instance filter written as a
 * nested element, followed by the session ID, with JAXB binding the fields directly.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getJobInstanceReferences of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"jobInstanceFilter", "sessionID"})
@XmlRootElement(name = "getJobInstanceReferences")
public class GetJobInstanceReferences {
  // Null leaves the filter element out entirely rather than sending an empty one.
  protected JobInstanceFilter jobInstanceFilter;
  protected String sessionID;

  public JobInstanceFilter getJobInstanceFilter() {
    return jobInstanceFilter;
  }

  public void setJobInstanceFilter(JobInstanceFilter value) {
    this.jobInstanceFilter = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
