/*
 * Request element getMostRecents, which carries a list type code followed by a session ID.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"listType", "sessionID"})
@XmlRootElement(name="getMostRecents")
public class GetMostRecents
{

  // unsignedShort spans 0 to 65535, past the range of short, so the value is held as an int; the
  // setter accepts any int.
  @XmlSchemaType(name="unsignedShort")
  protected int listType;

  // Because the element is nillable, a null session ID is sent as an xsi:nil element.
  @XmlElement(required=true, nillable=true)
  protected String sessionID;

  public int getListType()
  {
    return this.listType;
  }

  public void setListType(int value)
  {
    this.listType = value;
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
