/*
 * Request payload for adding a report to a page. JAXB writes the seven fields as child elements of
 * the addReportToPage root element in the propOrder sequence, so reordering that list changes the
 * wire format. Every field is a nullable reference, and any field left null is omitted from the
 * message.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element addReportToPage of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"pageID", "reportID", "report", "reportViewName", "reportParams", "options", "sessionID"})
@XmlRootElement(name = "addReportToPage")
public class AddReportToPage {
  protected String pageID;
  // The report is given both as a string ID here and as a ReportRef object in the next field.
  // Nothing in this class requires either one, or prevents both from being set.
  protected String reportID;
  protected ReportRef report;
  protected String reportViewName;
  protected ReportParams reportParams;
  // The XML element is named options, but it holds a ReportHTMLOptions value.
  protected ReportHTMLOptions options;
  // The session identifier is written last, after all the report fields.
  protected String sessionID;

  public String getPageID() {
    return pageID;
  }

  public void setPageID(String value) {
    this.pageID = value;
  }

  public String getReportID() {
    return reportID;
  }

  public void setReportID(String value) {
    this.reportID = value;
  }

  public ReportRef getReport() {
    return report;
  }

  public void setReport(ReportRef value) {
    this.report = value;
  }

  public String getReportViewName() {
    return reportViewName;
  }

  public void setReportViewName(String value) {
    this.reportViewName = value;
  }

  public ReportParams getReportParams() {
    return reportParams;
  }

  public void setReportParams(ReportParams value) {
    this.reportParams = value;
  }

  public ReportHTMLOptions getOptions() {
    return options;
  }

  public void setOptions(ReportHTMLOptions value) {
    this.options = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
