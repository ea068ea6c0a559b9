/*
 * Response element getMostRecentsResult, which holds repeated listItem elements, each one an
 * MRUItem.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"listItem"})
@XmlRootElement(name="getMostRecentsResult")
public class GetMostRecentsResult
{

  protected List<MRUItem> listItem;

  // Creates the list on first access, so it is never null. No setter exists, so JAXB and callers
  // work on this same list instance.
  public List<MRUItem> getListItem()
  {
    if (this.listItem == null) {
      this.listItem = new ArrayList();
    }
    return this.listItem;
  }
}
