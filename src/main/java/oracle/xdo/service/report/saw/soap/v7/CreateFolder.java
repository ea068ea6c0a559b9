/*
 * Request payload for creating a catalog folder at a path within a session. JAXB writes the path,
 * the two creation switches and the session ID in that order under the createFolder root element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element createFolder of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"path", "createIfNotExists", "createIntermediateDirs", "sessionID"})
@XmlRootElement(name = "createFolder")
public class CreateFolder {
  protected String path;
  // A primitive switch: if left unset it is false and is still sent, so callers must set it
  // explicitly to request true.
  protected boolean createIfNotExists;
  // Also defaults to false and is always written, independent of the switch above.
  protected boolean createIntermediateDirs;
  protected String sessionID;

  public String getPath() {
    return path;
  }

  public void setPath(String value) {
    this.path = value;
  }

  public boolean isCreateIfNotExists() {
    return createIfNotExists;
  }

  public void setCreateIfNotExists(boolean value) {
    this.createIfNotExists = value;
  }

  public boolean isCreateIntermediateDirs() {
    return createIntermediateDirs;
  }

  public void setCreateIntermediateDirs(boolean value) {
    this.createIntermediateDirs = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
