package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Same shape as evaluateCondition, but the condition is sent inline as conditionXML instead of by
 * path. propOrder sets the wire order of the three children.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
    "conditionXML",
    "reportCustomizationParameters",
"sessionID"})
@XmlRootElement(name = "evaluateInlineCondition")
public class EvaluateInlineCondition
{

  // Held as a plain string, so any XML in it is escaped as text when marshalled rather than
  // embedded as child elements.
  @XmlElement(required = true)
  protected String conditionXML;
  protected List<String> reportCustomizationParameters;
  @XmlElement(required = true, nillable = true)
  protected String sessionID;

  /**
   * Gets the value of the conditionXML property.
   * 
   * @return possible object is
   *         {@link String }
   */
  public String getConditionXML()
  {
    return conditionXML;
  }

  /**
   * Sets the value of the conditionXML property.
   * 
   * @param value allowed object is
   *          {@link String }
   */
  public void setConditionXML(String value)
  {
    this.conditionXML = value;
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
    // Created lazily so the getter never returns null. Add to the returned list to send
    // parameters.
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
