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
@XmlRootElement(name = "executeKPIResult")
public class ExecuteKPIResult
{

  // The field name avoids the keyword return, and the annotation maps it back. Although it is
  // marked required, nothing here stops the getter from returning null.
  @XmlElement(name = "return", required = true)
  protected KPIExecutionStatus _return;

  /**
   * Gets the value of the return property.
   * 
   * @return possible object is
   *         {@link KPIExecutionStatus }
   */
  public KPIExecutionStatus getReturn()
  {
    return _return;
  }

  /**
   * Sets the value of the return property.
   * 
   * @param value allowed object is
   *          {@link KPIExecutionStatus }
   */
  public void setReturn(KPIExecutionStatus value)
  {
    this._return = value;
  }

}
