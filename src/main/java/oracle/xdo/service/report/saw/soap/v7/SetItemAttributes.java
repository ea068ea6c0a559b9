/*
 * Request body of setItemAttributes: one or more paths, two ints and a recursive flag, written in
 * propOrder with sessionID last. The reply SetItemAttributesResult is empty.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element setItemAttributes of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"path", "value", "valueOff", "recursive", "sessionID"})
@XmlRootElement(name = "setItemAttributes")
public class SetItemAttributes {
  protected List<String> path;
  // value and valueOff are primitives, so both are always sent and are 0 if never set.
  protected int value;
  protected int valueOff;
  protected boolean recursive;
  protected String sessionID;

  // Created on first use and never null. There is no setter, so paths are added to the returned
  // list, and each becomes one path element.
  public List<String> getPath() {
    if (path == null) {
      path = new ArrayList<String>();
    }
    return path;
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }

  public int getValueOff() {
    return valueOff;
  }

  public void setValueOff(int value) {
    this.valueOff = value;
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
