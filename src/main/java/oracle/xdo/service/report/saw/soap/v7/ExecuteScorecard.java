/*
 * Request payload for running a scorecard. It holds execution options, the scorecard path, node,
 * variable and KPI column lists, and the session ID, written in that order under the
 * executeScorecard root element. Every field is a nullable reference, and any field left null is
 * omitted from the message.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element executeScorecard of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"executionOptions", "scorecardPath", "nodeList", "variableList", "kpiColumnList", "sessionID"})
@XmlRootElement(name = "executeScorecard")
public class ExecuteScorecard {
  // The options come first in the element order, ahead of the scorecard path.
  protected ScorecardExecutionOptions executionOptions;
  protected String scorecardPath;
  // Each of the three list fields is a single wrapper object rather than a Java List, and is
  // replaced as a whole through its setter.
  protected ScorecardNodeList nodeList;
  protected ScorecardVariableList variableList;
  // This is the same KPIColumnList type that the generateDrillTo and generateKPIDrillTo payloads
  // take.
  protected KPIColumnList kpiColumnList;
  protected String sessionID;

  public ScorecardExecutionOptions getExecutionOptions() {
    return executionOptions;
  }

  public void setExecutionOptions(ScorecardExecutionOptions value) {
    this.executionOptions = value;
  }

  public String getScorecardPath() {
    return scorecardPath;
  }

  public void setScorecardPath(String value) {
    this.scorecardPath = value;
  }

  public ScorecardNodeList getNodeList() {
    return nodeList;
  }

  public void setNodeList(ScorecardNodeList value) {
    this.nodeList = value;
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

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
