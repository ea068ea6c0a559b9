/*
 * Request body of setItemProperty: lists of paths, names and values, then a recursive flag and the
 * session ID, written in propOrder. The reply SetItemPropertyResult is empty.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element setItemProperty of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"path", "name", "value", "recursive", "sessionID"})
@XmlRootElement(name = "setItemProperty")
public class SetItemProperty {
  protected List<String> path;
  // name and value are separate lists written one after the other: all name elements, then all
  // value elements. Only list position ties a name to its value.
  protected List<String> name;
  protected List<String> value;
  protected boolean recursive;
  protected String sessionID;

  // Each list getter creates its list on first use and never returns null. There are no setters,
  // so callers fill the returned lists.
  public List<String> getPath() {
    if (path == null) {
      path = new ArrayList<String>();
    }
    return path;
  }

  public List<String> getName() {
    if (name == null) {
      name = new ArrayList<String>();
    }
    return name;
  }

  public List<String> getValue() {
    if (value == null) {
      value = new ArrayList<String>();
    }
    return value;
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
