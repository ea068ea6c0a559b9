/*
 * Request body for moveItem. It holds a source path, a destination path, an ACL flag and the
 * session ID.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element moveItem of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"pathSrc", "pathDest", "flagACL", "sessionID"})
@XmlRootElement(name = "moveItem")
public class MoveItem {
  protected String pathSrc;
  // Source and destination are separate strings. Nothing here checks that they differ or that
  // either is non-null.
  protected String pathDest;
  // A primitive int, so it is always written and is 0 unless set. The code gives its values no
  // meaning of its own.
  protected int flagACL;
  protected String sessionID;

  public String getPathSrc() {
    return pathSrc;
  }

  public void setPathSrc(String value) {
    this.pathSrc = value;
  }

  public String getPathDest() {
    return pathDest;
  }

  public void setPathDest(String value) {
    this.pathDest = value;
  }

  public int getFlagACL() {
    return flagACL;
  }

  public void setFlagACL(int value) {
    this.flagACL = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
