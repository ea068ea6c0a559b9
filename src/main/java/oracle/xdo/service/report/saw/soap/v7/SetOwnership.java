/*
 * Request body of setOwnership: paths, the owner Account, a recursive flag and the session ID,
 * written in that order. The reply SetOwnershipResult is empty.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element setOwnership of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"path", "owner", "recursive", "sessionID"})
@XmlRootElement(name = "setOwnership")
public class SetOwnership {
  protected List<String> path;
  protected Account owner;
  // A primitive, so it is always sent and is false unless set.
  protected boolean recursive;
  protected String sessionID;

  // Never returns null; since no setter exists, add paths to the returned list.
  public List<String> getPath() {
    if (path == null) {
      path = new ArrayList<String>();
    }
    return path;
  }

  public Account getOwner() {
    return owner;
  }

  public void setOwner(Account value) {
    this.owner = value;
  }

  public boolean isRecursive() {
    return recursive;
  }

  public void setRecursive(boolean value) {
    this.recursive = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
