/*
 * Binds the setItemProperty request wrapper. Four lists are each marshalled as repeated elements
 * in propOrder sequence: every path, then every timestamp, name and value, followed by recursive
 * and sessionID. The list getters create their lists on first use and have no setters, so callers
 * fill the returned lists directly.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Wrapper element setItemProperty of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"path", "timestamp", "name", "value", "recursive", "sessionID"})
@XmlRootElement(name = "setItemProperty")
public class SetItemProperty {
  protected List<String> path;
  // Each timestamp is written as an XML Schema dateTime.
  @XmlSchemaType(name = "dateTime")
  protected List<XMLGregorianCalendar> timestamp;
  protected List<String> name;
  protected List<String> value;
  // A primitive boolean, so it is always marshalled and is false unless setRecursive is called.
  protected boolean recursive;
  protected String sessionID;

  // Never returns null. A list that is never touched stays null and sends no path elements.
  public List<String> getPath() {
    if (path == null) {
      path = new ArrayList<String>();
    }
    return path;
  }

  public List<XMLGregorianCalendar> getTimestamp() {
    if (timestamp == null) {
      timestamp = new ArrayList<XMLGregorianCalendar>();
    }
    return timestamp;
  }

  public List<String> getName() {
    if (name == null) {
      name = new ArrayList<String>();
    }
    return name;
  }

  // Like the other list getters, this hands out the stored list itself, so whatever is added to it
  // is what gets sent.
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
