/*
 * Refers to a report either by catalog path or by inline XML, both held as plain strings. Nothing
 * here requires either one or stops both being set; each null field is just left out.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type ReportRef, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportRef", propOrder = {"reportPath", "reportXml"})
public class ReportRef {
  protected String reportPath;
  // Holds the report definition as an XML string, which JAXB escapes as text rather than parsing.
  protected String reportXml;

  public String getReportPath() {
    return reportPath;
  }

  public void setReportPath(String value) {
    this.reportPath = value;
  }

  public String getReportXml() {
    return reportXml;
  }

  public void setReportXml(String value) {
    this.reportXml = value;
  }
}
