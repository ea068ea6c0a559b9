/*
 * Request body for getHtmlForPageWithOneReport. It gathers a report ID and a report reference, a
 * view name, report parameters, HTML options, page parameters and the session ID. Every field is a
 * nullable reference, so any input left unset is simply not written. JAXB reads the fields
 * directly and emits them in the propOrder sequence, which must name every mapped field.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getHtmlForPageWithOneReport of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"reportID", "report", "reportViewName", "reportParams", "reportOptions", "pageParams",
    "sessionID"})
@XmlRootElement(name = "getHtmlForPageWithOneReport")
public class GetHtmlForPageWithOneReport {
  // reportID and report are independent fields, and nothing here stops a caller from setting both
  // or neither.
  protected String reportID;
  protected ReportRef report;
  protected String reportViewName;
  protected ReportParams reportParams;
  // The HTML options are a ReportHTMLOptions object, separate from reportParams. Each is written
  // only when non-null.
  protected ReportHTMLOptions reportOptions;
  // Page parameters use StartPageParams, a different type from the ReportParams held in
  // reportParams.
  protected StartPageParams pageParams;
  protected String sessionID;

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

  public ReportHTMLOptions getReportOptions() {
    return reportOptions;
  }

  public void setReportOptions(ReportHTMLOptions value) {
    this.reportOptions = value;
  }

  public StartPageParams getPageParams() {
    return pageParams;
  }

  public void setPageParams(StartPageParams value) {
    this.pageParams = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
