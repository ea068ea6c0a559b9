/*
 * Request payload for creating a link at one catalog path that points to a target path. It is
 * serialized as path, target, overwrite switch and session ID under the createLink root element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element createLink of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"path", "pathTarget", "overwriteIfExists", "sessionID"})
@XmlRootElement(name = "createLink")
public class CreateLink {
  protected String path;
  // Written directly after path, as propOrder requires; both are free strings that nothing in this
  // class checks.
  protected String pathTarget;
  // A primitive boolean, so an unset value is sent as false rather than omitted.
  protected boolean overwriteIfExists;
  protected String sessionID;

  public String getPath() {
    return path;
  }

  public void setPath(String value) {
    this.path = value;
  }

  public String getPathTarget() {
    return pathTarget;
  }

  public void setPathTarget(String value) {
    this.pathTarget = value;
  }

  public boolean isOverwriteIfExists() {
    return overwriteIfExists;
  }

  public void setOverwriteIfExists(boolean value) {
    this.overwriteIfExists = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
