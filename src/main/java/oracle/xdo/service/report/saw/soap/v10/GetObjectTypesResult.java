/*
 * Response element getObjectTypesResult, which lists repeated objectTypes elements, each bound to
 * an ObjectTypes instance.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"objectTypes"})
@XmlRootElement(name="getObjectTypesResult")
public class GetObjectTypesResult
{

  protected List<ObjectTypes> objectTypes;

  // Creates the list on first call, so the result is never null. With no setter, entries go in
  // through the returned list.
  public List<ObjectTypes> getObjectTypes()
  {
    if (this.objectTypes == null) {
      this.objectTypes = new ArrayList();
    }
    return this.objectTypes;
  }
}
