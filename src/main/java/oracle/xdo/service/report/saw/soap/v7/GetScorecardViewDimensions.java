/*
 * Request body for getScorecardViewDimensions. It holds a view type, a view path, view XML text
 * and the session ID, emitted in that order.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getScorecardViewDimensions of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"type", "scorecardViewPath", "scorecardViewXML", "sessionID"})
@XmlRootElement(name = "getScorecardViewDimensions")
public class GetScorecardViewDimensions {
  // Declares the enum field as xsd:string in the schema, so the constant is written as a string. A
  // null type leaves the element out.
  @XmlSchemaType(name = "string")
  protected ScorecardViewType type;
  protected String scorecardViewPath;
  // A plain String, so any XML inside it is escaped as text, not nested as elements.
  protected String scorecardViewXML;
  protected String sessionID;

  public ScorecardViewType getType() {
    return type;
  }

  public void setType(ScorecardViewType value) {
    this.type = value;
  }

  public String getScorecardViewPath() {
    return scorecardViewPath;
  }

  public void setScorecardViewPath(String value) {
    this.scorecardViewPath = value;
  }

  public String getScorecardViewXML() {
    return scorecardViewXML;
  }

  public void setScorecardViewXML(String value) {
    this.scorecardViewXML = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
