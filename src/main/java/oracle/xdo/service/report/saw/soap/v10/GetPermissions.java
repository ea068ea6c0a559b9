/*
 * Carries the request for getPermissions: a list of ACLs, one account and the session ID, written
 * in propOrder order.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getPermissions of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"acls", "account", "sessionID"})
@XmlRootElement(name = "getPermissions")
public class GetPermissions {
  protected List<ACL> acls;
  protected Account account;
  protected String sessionID;

  // Created lazily and returned live. With no setter, ACLs are added to this list directly. Each
  // entry becomes one acls element, in list order.
  public List<ACL> getAcls() {
    if (acls == null) {
      acls = new ArrayList<ACL>();
    }
    return acls;
  }

  public Account getAccount() {
    return account;
  }

  public void setAccount(Account value) {
    this.account = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
