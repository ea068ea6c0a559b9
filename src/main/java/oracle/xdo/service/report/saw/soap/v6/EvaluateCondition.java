package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of the child elements on the wire. Every bound field must be listed
 * here, and reordering the list changes the message sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
    "path",
    "reportCustomizationParameters",
"sessionID"})
@XmlRootElement(name = "evaluateCondition")
public class EvaluateCondition
{

  @XmlElement(required = true)
  protected String path;
  // Not marked required, so zero parameters is allowed. An absent list and an empty list both
  // produce no parameter elements.
  protected List<String> reportCustomizationParameters;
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
   * Gets the value of the reportCustomizationParameters property.
   * 
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the reportCustomizationParameters property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getReportCustomizationParameters().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link String }
   * 
   * 
   */
  public List<String> getReportCustomizationParameters()
  {
    // Created on first access so callers never get null. There is no setter; JAXB fills the field
    // directly when unmarshalling.
    if (reportCustomizationParameters == null)
    {
      reportCustomizationParameters = new ArrayList<String>();
    }
    return this.reportCustomizationParameters;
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
