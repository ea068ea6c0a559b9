/*
 * Carries the request for getKPIWatchlistDimensions. It holds a watchlist path, a string of XML
 * text and the session ID, written in that order, with null fields left out.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getKPIWatchlistDimensions of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"kpiWatchlistPath", "kpiWatchlistXML", "sessionID"})
@XmlRootElement(name = "getKPIWatchlistDimensions")
public class GetKPIWatchlistDimensions {
  protected String kpiWatchlistPath;
  // Sent as escaped text content, so its markup does not become child elements of the message.
  protected String kpiWatchlistXML;
  protected String sessionID;

  public String getKpiWatchlistPath() {
    return kpiWatchlistPath;
  }

  public void setKpiWatchlistPath(String value) {
    this.kpiWatchlistPath = value;
  }

  public String getKpiWatchlistXML() {
    return kpiWatchlistXML;
  }

  public void setKpiWatchlistXML(String value) {
    this.kpiWatchlistXML = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
