/*
 * Request element getPermissionsEx, which sends a list of ACLs, an account, optional owner and
 * creator accounts, and a session ID, written in that order. JAXB binds every field directly, so
 * setters are not called during marshalling.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"acls", "account", "owner", "creator", "sessionID"})
@XmlRootElement(name="getPermissionsEx")
public class GetPermissionsEx
{
  // This unannotated list maps to zero or more acls elements, and an empty list writes none.
  protected List<ACL> acls;

  // Because the element is required and nillable, a null account is sent as xsi:nil rather than
  // dropped.
  @XmlElement(required=true, nillable=true)
  protected Account account;
  // These fields are unannotated, so a null owner or creator is left out of the XML.
  protected Account owner;
  protected Account creator;

  @XmlElement(required=true, nillable=true)
  protected String sessionID;

  // Creates the list lazily and never returns null. Add ACLs through the returned list.
  public List<ACL> getAcls()
  {
    if (this.acls == null) {
      this.acls = new ArrayList();
    }
    return this.acls;
  }

  public Account getAccount()
  {
    return this.account;
  }

  public void setAccount(Account value)
  {
    this.account = value;
  }

  public Account getOwner()
  {
    return this.owner;
  }

  public void setOwner(Account value)
  {
    this.owner = value;
  }

  public Account getCreator()
  {
    return this.creator;
  }

  public void setCreator(Account value)
  {
    this.creator = value;
  }

  public String getSessionID()
  {
    return this.sessionID;
  }

  public void setSessionID(String value)
  {
    this.sessionID = value;
  }
}
