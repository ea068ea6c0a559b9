/*
 * Request body of startPage: an options element of type StartPageParams, followed by the session
 * ID. The reply arrives as StartPageResult.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element startPage of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"options", "sessionID"})
@XmlRootElement(name = "startPage")
public class StartPage {
  // A null value leaves out the options element.
  protected StartPageParams options;
  protected String sessionID;

  public StartPageParams getOptions() {
    return options;
  }

  public void setOptions(StartPageParams value) {
    this.options = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
