/*
 * Response element getObjectCategoriesResult, which carries zero or more objectCategory elements,
 * each one an ObjectCategory.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"objectCategory"})
@XmlRootElement(name="getObjectCategoriesResult")
public class GetObjectCategoriesResult
{

  protected List<ObjectCategory> objectCategory;

  // Builds the list lazily, so callers never see null and an empty response yields an empty list.
  // Items are added through the returned list, since there is no setter.
  public List<ObjectCategory> getObjectCategory()
  {
    if (this.objectCategory == null) {
      this.objectCategory = new ArrayList();
    }
    return this.objectCategory;
  }
}
