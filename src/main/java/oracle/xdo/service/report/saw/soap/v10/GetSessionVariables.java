/*
 * Carries the request for getSessionVariables: a list of variable names plus the session ID.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getSessionVariables of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"names", "sessionID"})
@XmlRootElement(name = "getSessionVariables")
public class GetSessionVariables {
  protected List<String> names;
  protected String sessionID;

  // Created lazily and returned live. With no setter, names are added here directly. Each string
  // becomes one names element, in list order.
  public List<String> getNames() {
    if (names == null) {
      names = new ArrayList<String>();
    }
    return names;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
