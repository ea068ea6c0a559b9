/*
 * Request body for initiateAnalysisExport. It names a report, an output format, execution options,
 * report parameters, a view name and the session ID. All six fields are nullable references, so
 * unset inputs are left out of the XML. JAXB reads the fields directly in propOrder sequence.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element initiateAnalysisExport of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"report", "outputFormat", "executionOptions", "reportParams", "reportViewName", "sessionID"})
@XmlRootElement(name = "initiateAnalysisExport")
public class InitiateAnalysisExport {
  protected ReportRef report;
  // The output format and the execution options are separate objects, and setting one does not set
  // the other.
  protected AnalysisExportOutputFormat outputFormat;
  protected AnalysisExportExecutionOptions executionOptions;
  protected ReportParams reportParams;
  // The view name follows reportParams on the wire, as propOrder fixes. Reordering propOrder
  // changes the XML sent.
  protected String reportViewName;
  protected String sessionID;

  public ReportRef getReport() {
    return report;
  }

  public void setReport(ReportRef value) {
    this.report = value;
  }

  public AnalysisExportOutputFormat getOutputFormat() {
    return outputFormat;
  }

  public void setOutputFormat(AnalysisExportOutputFormat value) {
    this.outputFormat = value;
  }

  public AnalysisExportExecutionOptions getExecutionOptions() {
    return executionOptions;
  }

  public void setExecutionOptions(AnalysisExportExecutionOptions value) {
    this.executionOptions = value;
  }

  public ReportParams getReportParams() {
    return reportParams;
  }

  public void setReportParams(ReportParams value) {
    this.reportParams = value;
  }

  public String getReportViewName() {
    return reportViewName;
  }

  public void setReportViewName(String value) {
    this.reportViewName = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
