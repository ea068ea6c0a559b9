/*
 * Carries the request for getKPIContributionWheelDimensions. It holds a path, a second string with
 * XML text, and the session ID, all plain strings written in propOrder order. Null fields are left
 * out.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getKPIContributionWheelDimensions of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"kpiContributionWheelPath", "kpiContributionWheelXML", "sessionID"})
@XmlRootElement(name = "getKPIContributionWheelDimensions")
public class GetKPIContributionWheelDimensions {
  protected String kpiContributionWheelPath;
  // XML text held as a plain string. JAXB escapes its markup characters when writing, so it
  // travels as text content, not as nested elements.
  protected String kpiContributionWheelXML;
  protected String sessionID;

  public String getKpiContributionWheelPath() {
    return kpiContributionWheelPath;
  }

  public void setKpiContributionWheelPath(String value) {
    this.kpiContributionWheelPath = value;
  }

  public String getKpiContributionWheelXML() {
    return kpiContributionWheelXML;
  }

  public void setKpiContributionWheelXML(String value) {
    this.kpiContributionWheelXML = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
