/*
 * Response element getPrivilegesStatusResult, which holds a list of booleans in repeated return
 * elements.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"_return"})
@XmlRootElement(name="getPrivilegesStatusResult")
public class GetPrivilegesStatusResult
{

  // The field is named _return because return is a Java keyword, and type=Boolean.class binds each
  // element as one Boolean.
  @XmlElement(name="return", type=Boolean.class)
  protected List<Boolean> _return;

  // Builds the list lazily, so it is never null. There is no setter, so JAXB and callers fill this
  // list directly.
  public List<Boolean> getReturn()
  {
    if (this._return == null) {
      this._return = new ArrayList();
    }
    return this._return;
  }
}
