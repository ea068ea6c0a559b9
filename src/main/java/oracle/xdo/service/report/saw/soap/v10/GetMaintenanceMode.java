/*
 * Request element getMaintenanceMode, whose only content is a session ID.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"sessionID"})
@XmlRootElement(name="getMaintenanceMode")
public class GetMaintenanceMode
{
  // With no annotation, the element is optional, and a null session ID is left out of the XML
  // entirely.
  protected String sessionID;

  public String getSessionID()
  {
    return this.sessionID;
  }

  public void setSessionID(String value)
  {
    this.sessionID = value;
  }
}
