/*
 * Access control list bound by JAXB: a list of access control tokens followed by a dummy string,
 * written in that element order.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type ACL, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ACL", propOrder = {"accessControlTokens", "dummy"})
public class ACL {
  protected List<AccessControlToken> accessControlTokens;
  protected String dummy;

  // Creates the list on the first call and returns the live list, so callers add tokens to it
  // directly; there is no setter for it.
  public List<AccessControlToken> getAccessControlTokens() {
    if (accessControlTokens == null) {
      accessControlTokens = new ArrayList<AccessControlToken>();
    }
    return accessControlTokens;
  }

  public String getDummy() {
    return dummy;
  }

  public void setDummy(String value) {
    this.dummy = value;
  }
}
