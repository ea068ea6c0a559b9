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
@XmlRootElement(name = "executeKPIDimensionLOVQueryResult")
public class ExecuteKPIDimensionLOVQueryResult
{

  // return is a Java keyword, so the field carries an underscore and the annotation restores the
  // wire name. Marked required, so one status is expected in each reply.
  @XmlElement(name = "return", required = true)
  protected KPIDimensionLOVExecutionStatus _return;

  /**
   * Gets the value of the return property.
   * 
   * @return possible object is
   *         {@link KPIDimensionLOVExecutionStatus }
   */
  public KPIDimensionLOVExecutionStatus getReturn()
  {
    return _return;
  }

  /**
   * Sets the value of the return property.
   * 
   * @param value allowed object is
   *          {@link KPIDimensionLOVExecutionStatus }
   */
  public void setReturn(KPIDimensionLOVExecutionStatus value)
  {
    this._return = value;
  }

}
