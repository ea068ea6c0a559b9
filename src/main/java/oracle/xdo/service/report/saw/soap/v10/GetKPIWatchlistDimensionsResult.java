/*
 * Response element getKPIWatchlistDimensionsResult, with one required child named return that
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
@XmlRootElement(name="getKPIWatchlistDimensionsResult")
public class GetKPIWatchlistDimensionsResult
{

  // The name attribute maps the underscored field to the element return, which cannot be a Java
  // identifier; required marks the element as mandatory in the schema.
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
