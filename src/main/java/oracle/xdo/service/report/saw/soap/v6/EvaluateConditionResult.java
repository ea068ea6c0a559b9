package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
"conditionIsTrue"})
@XmlRootElement(name = "evaluateConditionResult")
public class EvaluateConditionResult
{

  // Primitive, so a missing element leaves it false. A missing answer and a false condition look
  // the same to callers.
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
