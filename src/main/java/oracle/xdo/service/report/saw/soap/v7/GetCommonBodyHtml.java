/*
 * Carries the two inputs of a getCommonBodyHtml request, a page ID and a session ID, as plain
 * string fields. JAXB reads and writes these fields directly, and the getters and setters only
 * give Java callers access to them.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getCommonBodyHtml of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"pageID", "sessionID"})
@XmlRootElement(name = "getCommonBodyHtml")
public class GetCommonBodyHtml {
  // The XML order follows propOrder, so pageID is always written before sessionID.
  protected String pageID;
  protected String sessionID;

  public String getPageID() {
    return pageID;
  }

  public void setPageID(String value) {
    this.pageID = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
