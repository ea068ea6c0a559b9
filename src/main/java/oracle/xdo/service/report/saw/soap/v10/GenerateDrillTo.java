/*
 * Carries the request for generateDrillTo, with JAXB binding each field directly. The KPI request,
 * column list and variable list are written first as nested elements, followed by the report path
 * and session ID as text, in propOrder order. Any field left null is left out.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element generateDrillTo of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"kpiRequest", "kpiColumnList", "kpiVariableList", "reportPath", "sessionID"})
@XmlRootElement(name = "generateDrillTo")
public class GenerateDrillTo {
  // A nested element whose own bindings decide its content; null leaves it out of the message.
  protected KPIRequest kpiRequest;
  protected KPIColumnList kpiColumnList;
  protected KPIVariableList kpiVariableList;
  protected String reportPath;
  protected String sessionID;

  public KPIRequest getKpiRequest() {
    return kpiRequest;
  }

  public void setKpiRequest(KPIRequest value) {
    this.kpiRequest = value;
  }

  public KPIColumnList getKpiColumnList() {
    return kpiColumnList;
  }

  public void setKpiColumnList(KPIColumnList value) {
    this.kpiColumnList = value;
  }

  public KPIVariableList getKpiVariableList() {
    return kpiVariableList;
  }

  public void setKpiVariableList(KPIVariableList value) {
    this.kpiVariableList = value;
  }

  public String getReportPath() {
    return reportPath;
  }

  public void setReportPath(String value) {
    this.reportPath = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
