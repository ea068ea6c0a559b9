/*
 * Holds the accounts returned by getGroups, with each account in its own return element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getGroupsResult of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"_return"})
@XmlRootElement(name = "getGroupsResult")
public class GetGroupsResult {
  @XmlElement(name = "return")
  protected List<Account> _return;

  // Never returns null. If the response has no return elements, the field stays null and this
  // creates an empty list, so zero results read as an empty list.
  public List<Account> getReturn() {
    if (_return == null) {
      _return = new ArrayList<Account>();
    }
    return _return;
  }
}
