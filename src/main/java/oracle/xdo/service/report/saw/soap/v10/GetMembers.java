/*
 * Request element getMembers, which sends a list of group accounts, an optional expand flag and a
 * session ID, in that element order.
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
@XmlType(name="", propOrder={"group", "expandGroups", "sessionID"})
@XmlRootElement(name="getMembers")
public class GetMembers
{

  // Each Account becomes one repeated group element. required sets minOccurs to one in the schema,
  // but an empty list still marshals to no group elements.
  @XmlElement(required=true)
  protected List<Account> group;
  // Boxed so that it can be null, in which case the element is left out.
  protected Boolean expandGroups;

  @XmlElement(required=true, nillable=true)
  protected String sessionID;

  // Creates the list lazily and never returns null. Fill it through the returned list, as there is
  // no setter.
  public List<Account> getGroup()
  {
    if (this.group == null) {
      this.group = new ArrayList();
    }
    return this.group;
  }

  public Boolean isExpandGroups()
  {
    return this.expandGroups;
  }

  public void setExpandGroups(Boolean value)
  {
    this.expandGroups = value;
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
