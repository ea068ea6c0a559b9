/*
 * Binds the evaluateInlineConditionResult root element through JAXB, carrying one boolean read
 * from and written to its conditionIsTrue child element.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
"conditionIsTrue"})
@XmlRootElement(name = "evaluateInlineConditionResult")
public class EvaluateInlineConditionResult
{

  // A primitive boolean, so an instance that is never set reads as false.
  protected boolean conditionIsTrue;

  /**
   * Gets the value of the conditionIsTrue property.
   * 
   */
  public boolean isConditionIsTrue()
  {
    return conditionIsTrue;
  }

  /**
   * Sets the value of the conditionIsTrue property.
   * 
   */
  public void setConditionIsTrue(boolean value)
  {
    this.conditionIsTrue = value;
  }

}
