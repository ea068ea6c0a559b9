package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Request for exportReplicationLogAsXml. propOrder fixes the seven children in this order; any
 * added field must also be listed here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
    "path",
    "bookmark",
    "from",
    "flag",
    "maxreturn",
    "maxscan",
"sessionID"})
@XmlRootElement(name = "exportReplicationLogAsXml")
public class ExportReplicationLogAsXml
{

  @XmlElement(required = true)
  protected String path;
  @XmlElement(required = true)
  protected String bookmark;
  // Fixes the lexical form to xs:dateTime, instead of letting the calendar's own set fields choose
  // the schema type.
  @XmlElement(required = true)
  @XmlSchemaType(name = "dateTime")
  protected XMLGregorianCalendar from;
  @XmlElement(required = true)
  protected ExportFlags flag;
  // Primitive ints are always written even if never set, so an unset limit goes out as 0. Callers
  // cannot omit these elements.
  protected int maxreturn;
  protected int maxscan;
  // Nillable, so a null session still produces an element, marked nil.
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
   * Gets the value of the bookmark property.
   * 
   * @return possible object is
   *         {@link String }
   */
  public String getBookmark()
  {
    return bookmark;
  }

  /**
   * Sets the value of the bookmark property.
   * 
   * @param value allowed object is
   *          {@link String }
   */
  public void setBookmark(String value)
  {
    this.bookmark = value;
  }

  /**
   * Gets the value of the from property.
   * 
   * @return possible object is
   *         {@link XMLGregorianCalendar }
   */
  public XMLGregorianCalendar getFrom()
  {
    return from;
  }

  /**
   * Sets the value of the from property.
   * 
   * @param value allowed object is
   *          {@link XMLGregorianCalendar }
   */
  public void setFrom(XMLGregorianCalendar value)
  {
    this.from = value;
  }

  /**
   * Gets the value of the flag property.
   * 
   * @return possible object is
   *         {@link ExportFlags }
   */
  public ExportFlags getFlag()
  {
    return flag;
  }

  /**
   * Sets the value of the flag property.
   * 
   * @param value allowed object is
   *          {@link ExportFlags }
   */
  public void setFlag(ExportFlags value)
  {
    this.flag = value;
  }

  /**
   * Gets the value of the maxreturn property.
   * 
   */
  public int getMaxreturn()
  {
    return maxreturn;
  }

  /**
   * Sets the value of the maxreturn property.
   * 
   */
  public void setMaxreturn(int value)
  {
    this.maxreturn = value;
  }

  /**
   * Gets the value of the maxscan property.
   * 
   */
  public int getMaxscan()
  {
    return maxscan;
  }

  /**
   * Sets the value of the maxscan property.
   * 
   */
  public void setMaxscan(int value)
  {
    this.maxscan = value;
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
