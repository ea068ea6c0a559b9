/*
 * Holds the single string returned by getCommonBodyHtml.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getCommonBodyHtmlResult of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"_return"})
@XmlRootElement(name = "getCommonBodyHtmlResult")
public class GetCommonBodyHtmlResult {
  // The field has a leading underscore because return is a Java keyword. @XmlElement maps it back,
  // so the XML still uses a return element.
  @XmlElement(name = "return")
  protected String _return;

  public String getReturn() {
    return _return;
  }

  public void setReturn(String value) {
    this._return = value;
  }
}
