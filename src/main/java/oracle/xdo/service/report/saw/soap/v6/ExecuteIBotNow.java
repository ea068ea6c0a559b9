package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for executeIBotNow. The fields are bound directly and written in propOrder
 * sequence, with path first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
"path",
"sessionID"})
@XmlRootElement(name = "executeIBotNow")
public class ExecuteIBotNow
{

  @XmlElement(required = true)
  protected String path;
  // Nillable as well as required, so a null session is sent as an explicit nil element.
  @XmlElement(required = true, nillable = true)
  protected String sessionID;

  /**
   * Gets the value of the path property.
   * 
   * @return possible object is
   *         {@link String }
   */
  public String getPath()
  {
    return path;
  }

  /**
   * Sets the value of the path property.
   * 
   * @param value allowed object is
   *          {@link String }
   */
  public void setPath(String value)
  {
    this.path = value;
  }

  /**
   * Gets the value of the sessionID property.
   * 
   * @return possible object is
   *         {@link String }
   */
  public String getSessionID()
  {
    return sessionID;
  }

  /**
   * Sets the value of the sessionID property.
   * 
   * @param value allowed object is
   *          {@link String }
   */
  public void setSessionID(String value)
  {
    this.sessionID = value;
  }

}
