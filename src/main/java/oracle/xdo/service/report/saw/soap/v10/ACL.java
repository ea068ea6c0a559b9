/*
 * Holds an access control list as JAXB-bound access control tokens, which JAXB reads and writes
 * through the field itself.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type ACL, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ACL", propOrder = {"accessControlTokens"})
public class ACL {
  protected List<AccessControlToken> accessControlTokens;

  // Creates the list lazily and returns the live list, so callers add tokens to it directly and
  // never receive null, since no setter exists.
  public List<AccessControlToken> getAccessControlTokens() {
    if (accessControlTokens == null) {
      accessControlTokens = new ArrayList<AccessControlToken>();
    }
    return accessControlTokens;
  }
}
