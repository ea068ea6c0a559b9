/*
 * Request element getPrivilegesStatus, which carries a list of privilege strings followed by a
 * session ID.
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
@XmlType(name="", propOrder={"privileges", "sessionID"})
@XmlRootElement(name="getPrivilegesStatus")
public class GetPrivilegesStatus
{
  // Each string becomes one privileges element, and an empty list writes none.
  protected List<String> privileges;

  // Because the element is nillable, a null session ID is sent as xsi:nil.
  @XmlElement(required=true, nillable=true)
  protected String sessionID;

  // Creates the list on first call, so it is never null. Callers add privileges to the returned
  // list, as there is no setter.
  public List<String> getPrivileges()
  {
    if (this.privileges == null) {
      this.privileges = new ArrayList();
    }
    return this.privileges;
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
