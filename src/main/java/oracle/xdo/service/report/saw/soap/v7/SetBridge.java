/*
 * Request body of the setBridge call. JAXB writes bridge and then sessionID as children of
 * setBridge; the matching SetBridgeResult is empty.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element setBridge of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"bridge", "sessionID"})
@XmlRootElement(name = "setBridge")
public class SetBridge {
  // Sent as a plain string; null leaves the element out.
  protected String bridge;
  protected String sessionID;

  public String getBridge() {
    return bridge;
  }

  public void setBridge(String value) {
    this.bridge = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
