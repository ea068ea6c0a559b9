/*
 * Request element getObjectCreateList, which holds just a session ID.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"sessionID"})
@XmlRootElement(name="getObjectCreateList")
public class GetObjectCreateList
{

  // Because the element is nillable, a null session ID is emitted as an empty xsi:nil element
  // rather than omitted.
  @XmlElement(required=true, nillable=true)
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
