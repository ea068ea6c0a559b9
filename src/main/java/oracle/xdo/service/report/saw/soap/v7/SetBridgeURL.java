/*
 * Request body of setBridgeURL. JAXB writes bridgeURL, staticFilesRoot and sessionID, in that
 * order, under setBridgeURL; the reply SetBridgeURLResult carries nothing.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element setBridgeURL of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"bridgeURL", "staticFilesRoot", "sessionID"})
@XmlRootElement(name = "setBridgeURL")
public class SetBridgeURL {
  protected String bridgeURL;
  // Set independently of bridgeURL. Either may be null, in which case its element is omitted.
  protected String staticFilesRoot;
  protected String sessionID;

  public String getBridgeURL() {
    return bridgeURL;
  }

  public void setBridgeURL(String value) {
    this.bridgeURL = value;
  }

  public String getStaticFilesRoot() {
    return staticFilesRoot;
  }

  public void setStaticFilesRoot(String value) {
    this.staticFilesRoot = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
