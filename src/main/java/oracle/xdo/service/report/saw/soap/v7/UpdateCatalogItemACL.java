/*
 * JAXB root element for the updateCatalogItemACL request, holding a list of path strings, an ACL,
 * the options and a session ID, marshalled as child elements in the propOrder given.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element updateCatalogItemACL of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"path", "acl", "options", "sessionID"})
@XmlRootElement(name = "updateCatalogItemACL")
public class UpdateCatalogItemACL {
  protected List<String> path;
  protected ACL acl;
  protected UpdateCatalogItemACLParams options;
  // Sent last in the request, after the options.
  protected String sessionID;

  // There is no setter: the list is created on first access and the live list is returned, so
  // callers add paths to it directly.
  public List<String> getPath() {
    if (path == null) {
      path = new ArrayList<String>();
    }
    return path;
  }

  public ACL getAcl() {
    return acl;
  }

  public void setAcl(ACL value) {
    this.acl = value;
  }

  public UpdateCatalogItemACLParams getOptions() {
    return options;
  }

  public void setOptions(UpdateCatalogItemACLParams value) {
    this.options = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
