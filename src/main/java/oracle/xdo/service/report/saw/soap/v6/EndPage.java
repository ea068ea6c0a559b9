package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for the endPage operation. Field access means JAXB binds the fields directly, so
 * the getters and setters take no part in reading or writing XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
    "pageID",
"sessionID"})
@XmlRootElement(name = "endPage")
public class EndPage
{

  @XmlElement(required = true)
  protected String pageID;
  // Required and nillable, so a null sessionID is still written as an element marked xsi:nil
  // rather than left out.
  @XmlElement(required = true, nillable = true)
  protected String sessionID;

  /**
   * Gets the value of the pageID property.
   * 
   * @return possible object is
   *         {@link String }
   */
  public String getPageID()
  {
    return pageID;
  }

  /**
   * Sets the value of the pageID property.
   * 
   * @param value allowed object is
   *          {@link String }
   */
  public void setPageID(String value)
  {
    this.pageID = value;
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
