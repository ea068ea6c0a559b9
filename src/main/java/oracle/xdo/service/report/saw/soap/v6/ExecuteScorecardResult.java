package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
"_return"})
@XmlRootElement(name = "executeScorecardResult")
public class ExecuteScorecardResult
{

  // The underscore prefix sidesteps the keyword return, and the explicit element name keeps the
  // XML as return. A null here marshals as no element, despite required.
  @XmlElement(name = "return", required = true)
  protected ScorecardExecutionStatus _return;

  /**
   * Gets the value of the return property.
   * 
   * @return possible object is
   *         {@link ScorecardExecutionStatus }
   */
  public ScorecardExecutionStatus getReturn()
  {
    return _return;
  }

  /**
   * Sets the value of the return property.
   * 
   * @param value allowed object is
   *          {@link ScorecardExecutionStatus }
   */
  public void setReturn(ScorecardExecutionStatus value)
  {
    this._return = value;
  }

}
