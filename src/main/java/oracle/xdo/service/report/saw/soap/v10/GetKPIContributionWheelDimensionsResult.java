/*
 * Response element getKPIContributionWheelDimensionsResult, whose one child element, named return,
 * holds KPIDimensionReferences.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"_return"})
@XmlRootElement(name="getKPIContributionWheelDimensionsResult")
public class GetKPIContributionWheelDimensionsResult
{

  // The field has a leading underscore because return is a Java keyword; the name attribute maps
  // it back to the element return.
  @XmlElement(name="return", required=true)
  protected KPIDimensionReferences _return;

  public KPIDimensionReferences getReturn()
  {
    return this._return;
  }

  public void setReturn(KPIDimensionReferences value)
  {
    this._return = value;
  }
}
