/*
 * Holds the getItemInfoResult root element, whose single required child element, named return,
 * carries an ItemInfo. JAXB binds the _return field directly, so no getter or setter runs during
 * marshalling.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"_return"})
@XmlRootElement(name="getItemInfoResult")
public class GetItemInfoResult
{

  @XmlElement(name="return", required=true)
  protected ItemInfo _return;

  public ItemInfo getReturn()
  {
    return this._return;
  }

  public void setReturn(ItemInfo value)
  {
    this._return = value;
  }
}
