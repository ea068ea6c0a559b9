/*
 * Response element getObjectCreateListResult, which carries repeated objectGroup elements, each
 * one an ObjectGroup.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"objectGroup"})
@XmlRootElement(name="getObjectCreateListResult")
public class GetObjectCreateListResult
{

  protected List<ObjectGroup> objectGroup;

  // Creates the list lazily, so it never returns null. Callers and JAXB share this one instance
  // and change it by adding to it.
  public List<ObjectGroup> getObjectGroup()
  {
    if (this.objectGroup == null) {
      this.objectGroup = new ArrayList();
    }
    return this.objectGroup;
  }
}
