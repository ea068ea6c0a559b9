/*
 * Carries the request for getPromptedFilters: a report reference, then the session ID. JAXB binds
 * both fields directly and writes them in propOrder order.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getPromptedFilters of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"report", "sessionID"})
@XmlRootElement(name = "getPromptedFilters")
public class GetPromptedFilters {
  // A nested element shaped by ReportRef's own bindings; null omits it.
  protected ReportRef report;
  protected String sessionID;

  public ReportRef getReport() {
    return report;
  }

  public void setReport(ReportRef value) {
    this.report = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
