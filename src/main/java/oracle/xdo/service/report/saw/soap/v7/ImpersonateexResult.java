/*
 * Holds the AuthResult returned by impersonateex in a single return element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element impersonateexResult of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"_return"})
@XmlRootElement(name = "impersonateexResult")
public class ImpersonateexResult {
  // The underscore avoids the return keyword, and @XmlElement restores return as the element name.
  // The field stays null when the response has no return element.
  @XmlElement(name = "return")
  protected AuthResult _return;

  public AuthResult getReturn() {
    return _return;
  }

  public void setReturn(AuthResult value) {
    this._return = value;
  }
}
