/*
 * Request payload for cancelling a query. It names the query by ID and carries the session ID,
 * serialized in that order under the cancelQuery root element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element cancelQuery of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"queryID", "sessionID"})
@XmlRootElement(name = "cancelQuery")
public class CancelQuery {
  protected String queryID;
  // Both strings may be left null; nothing in this class checks them before they are sent.
  protected String sessionID;

  public String getQueryID() {
    return queryID;
  }

  public void setQueryID(String value) {
    this.queryID = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
