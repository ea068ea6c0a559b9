/*
 * Carries the request for the executeXMLQuery operation as a plain JAXB bean. JAXB reads and
 * writes the fields directly, so the getters and setters serve only Java callers. Elements are
 * written in propOrder order, from report through to sessionID. A field left null is left out of
 * the message.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element executeXMLQuery of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"report", "outputFormat", "executionOptions", "reportParams", "sessionID"})
@XmlRootElement(name = "executeXMLQuery")
public class ExecuteXMLQuery {
  // JAXB writes the report reference as a nested element, and ReportRef's own bindings decide its
  // content.
  protected ReportRef report;
  // Declares the schema type as xsd:string, so the output format enum is written as the plain text
  // of its constant rather than as a nested element.
  @XmlSchemaType(name = "string")
  protected XMLQueryOutputFormat outputFormat;
  protected XMLQueryExecutionOptions executionOptions;
  protected ReportParams reportParams;
  protected String sessionID;

  public ReportRef getReport() {
    return report;
  }

  public void setReport(ReportRef value) {
    this.report = value;
  }

  public XMLQueryOutputFormat getOutputFormat() {
    return outputFormat;
  }

  public void setOutputFormat(XMLQueryOutputFormat value) {
    this.outputFormat = value;
  }

  public XMLQueryExecutionOptions getExecutionOptions() {
    return executionOptions;
  }

  public void setExecutionOptions(XMLQueryExecutionOptions value) {
    this.executionOptions = value;
  }

  public ReportParams getReportParams() {
    return reportParams;
  }

  public void setReportParams(ReportParams value) {
    this.reportParams = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
