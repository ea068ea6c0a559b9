/*
 * Response element getMaintenanceModeResult, with a single return element that holds a boolean
 * flag.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"_return"})
@XmlRootElement(name="getMaintenanceModeResult")
public class GetMaintenanceModeResult
{

  // A boxed, nillable Boolean lets the response carry xsi:nil, which unmarshals to null, so
  // callers of isReturn must handle null before unboxing.
  @XmlElement(name="return", required=true, type=Boolean.class, nillable=true)
  protected Boolean _return;

  public Boolean isReturn()
  {
    return this._return;
  }

  public void setReturn(Boolean value)
  {
    this._return = value;
  }
}
