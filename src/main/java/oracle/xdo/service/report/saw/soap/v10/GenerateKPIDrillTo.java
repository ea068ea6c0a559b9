/*
 * Carries the request for generateKPIDrillTo. JAXB binds the fields directly and writes them in
 * propOrder order: the scorecard path, node ID and type, report path, variable and column lists,
 * the drill-to flag, then the session ID. The String and list-type fields are left out when null.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element generateKPIDrillTo of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"scorecardPath", "nodeID", "nodeType", "reportPath", "variableList", "kpiColumnList",
    "isDrillTo", "sessionID"})
@XmlRootElement(name = "generateKPIDrillTo")
public class GenerateKPIDrillTo {
  protected String scorecardPath;
  protected String nodeID;
  protected String nodeType;
  protected String reportPath;
  protected ScorecardVariableList variableList;
  protected KPIColumnList kpiColumnList;
  // Being a primitive boolean, it can never be null, so it is always written, as false when never
  // set. An absent element also leaves it false after unmarshalling.
  protected boolean isDrillTo;
  protected String sessionID;

  public String getScorecardPath() {
    return scorecardPath;
  }

  public void setScorecardPath(String value) {
    this.scorecardPath = value;
  }

  public String getNodeID() {
    return nodeID;
  }

  public void setNodeID(String value) {
    this.nodeID = value;
  }

  public String getNodeType() {
    return nodeType;
  }

  public void setNodeType(String value) {
    this.nodeType = value;
  }

  public String getReportPath() {
    return reportPath;
  }

  public void setReportPath(String value) {
    this.reportPath = value;
  }

  public ScorecardVariableList getVariableList() {
    return variableList;
  }

  public void setVariableList(ScorecardVariableList value) {
    this.variableList = value;
  }

  public KPIColumnList getKpiColumnList() {
    return kpiColumnList;
  }

  public void setKpiColumnList(KPIColumnList value) {
    this.kpiColumnList = value;
  }

  // The doubled prefix comes from the field name isDrillTo. With field access, the XML element
  // takes its name from the field, so renaming this getter would not change the message.
  public boolean isIsDrillTo() {
    return isDrillTo;
  }

  public void setIsDrillTo(boolean value) {
    this.isDrillTo = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
