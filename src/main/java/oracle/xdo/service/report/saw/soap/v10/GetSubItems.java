/*
 * Carries the request for getSubItems. It holds a path and mask as strings, a link-resolution
 * switch, a nested options element and the session ID, in propOrder order. Null fields are left
 * out.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getSubItems of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"path", "mask", "resolveLinks", "options", "sessionID"})
@XmlRootElement(name = "getSubItems")
public class GetSubItems {
  protected String path;
  protected String mask;
  // A primitive boolean, so it is always sent, as false when never set.
  protected boolean resolveLinks;
  // Nested options element; null omits it, so the whole block is either sent or left out.
  protected GetSubItemsParams options;
  protected String sessionID;

  public String getPath() {
    return path;
  }

  public void setPath(String value) {
    this.path = value;
  }

  public String getMask() {
    return mask;
  }

  public void setMask(String value) {
    this.mask = value;
  }

  public boolean isResolveLinks() {
    return resolveLinks;
  }

  public void setResolveLinks(boolean value) {
    this.resolveLinks = value;
  }

  public GetSubItemsParams getOptions() {
    return options;
  }

  public void setOptions(GetSubItemsParams value) {
    this.options = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
