/*
 * Request body for getHtmlForReport. It names a report within a page by page ID and page report
 * ID, plus the session ID, all as strings emitted in propOrder sequence.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getHtmlForReport of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"pageID", "pageReportID", "sessionID"})
@XmlRootElement(name = "getHtmlForReport")
public class GetHtmlForReport {
  protected String pageID;
  // Written right after pageID, as propOrder fixes. Changing propOrder would change the XML sent.
  protected String pageReportID;
  protected String sessionID;

  public String getPageID() {
    return pageID;
  }

  public void setPageID(String value) {
    this.pageID = value;
  }

  public String getPageReportID() {
    return pageReportID;
  }

  public void setPageReportID(String value) {
    this.pageReportID = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
