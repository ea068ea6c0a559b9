package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper that pairs a queryID with the session. Both elements are required and are
 * written in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
"queryID",
"sessionID"})
@XmlRootElement(name = "fetchNext")
public class FetchNext
{

  @XmlElement(required = true)
  protected String queryID;
  // Nillable, so null is sent as an explicit nil element rather than omitted.
  @XmlElement(required = true, nillable = true)
  protected String sessionID;

  /**
   * Gets the value of the queryID property.
   * 
   * @return possible object is
   *         {@link String }
   */
  public String getQueryID()
  {
    return queryID;
  }

  /**
   * Sets the value of the queryID property.
   * 
   * @param value allowed object is
   *          {@link String }
   */
  public void setQueryID(String value)
  {
    this.queryID = value;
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
