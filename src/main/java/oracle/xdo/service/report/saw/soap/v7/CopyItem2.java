/*
 * Request payload for copyItem2. It holds a list of paths, switches for recursion, permissions and
 * timestamps, an MTOM switch and the session ID, written in that order under the copyItem2 root
 * element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element copyItem2 of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"path", "recursive", "permissions", "timestamps", "useMtom", "sessionID"})
@XmlRootElement(name = "copyItem2")
public class CopyItem2 {
  // Stays null until getPath creates the list or JAXB sets it during unmarshalling.
  protected List<String> path;
  // The four switches are primitive booleans, so each defaults to false and is always written.
  protected boolean recursive;
  protected boolean permissions;
  protected boolean timestamps;
  protected boolean useMtom;
  protected String sessionID;

  // Creates the list on first use and returns the live list, so callers add paths to it directly;
  // there is no setter. An empty list writes no path elements.
  public List<String> getPath() {
    if (path == null) {
      path = new ArrayList<String>();
    }
    return path;
  }

  public boolean isRecursive() {
    return recursive;
  }

  public void setRecursive(boolean value) {
    this.recursive = value;
  }

  public boolean isPermissions() {
    return permissions;
  }

  public void setPermissions(boolean value) {
    this.permissions = value;
  }

  public boolean isTimestamps() {
    return timestamps;
  }

  public void setTimestamps(boolean value) {
    this.timestamps = value;
  }

  public boolean isUseMtom() {
    return useMtom;
  }

  public void setUseMtom(boolean value) {
    this.useMtom = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
