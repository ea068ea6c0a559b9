/*
 * Request body for getGroups. It holds a list of member accounts, an optional expand flag and a
 * session ID, written in that order.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getGroups of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"member", "expandGroups", "sessionID"})
@XmlRootElement(name = "getGroups")
public class GetGroups {
  protected List<Account> member;
  // This is a boxed Boolean, so leaving it null leaves the element out. A primitive would always
  // be written, as false when unset.
  protected Boolean expandGroups;
  protected String sessionID;

  // Creates the list on first call, so this never returns null. There is no setter, so callers
  // fill the request by adding to the returned live list.
  public List<Account> getMember() {
    if (member == null) {
      member = new ArrayList<Account>();
    }
    return member;
  }

  public Boolean isExpandGroups() {
    return expandGroups;
  }

  public void setExpandGroups(Boolean value) {
    this.expandGroups = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
