/*
 * Response wrapper for the operation permissions check, holding a single integer result under the
 * checkOperationPermissionsResult root element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element checkOperationPermissionsResult of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"_return"})
@XmlRootElement(name = "checkOperationPermissionsResult")
public class CheckOperationPermissionsResult {
  // Mapped to the XML element return, which is a Java keyword, hence the underscore in the field
  // name. As a primitive, it reads as zero until set.
  @XmlElement(name = "return")
  protected int _return;

  public int getReturn() {
    return _return;
  }

  public void setReturn(int value) {
    this._return = value;
  }
}
