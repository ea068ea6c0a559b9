/*
 * Response element getJobReferencesResult, which lists job references as repeated unsignedInt
 * elements.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"jobReference"})
@XmlRootElement(name="getJobReferencesResult")
public class GetJobReferencesResult
{

  // Together, type=Long.class and unsignedInt make each item a Long, since unsignedInt values can
  // exceed int.
  @XmlElement(type=Long.class)
  @XmlSchemaType(name="unsignedInt")
  protected List<Long> jobReference;

  // Creates the list lazily, so the result is never null. With no setter, callers add to this live
  // list.
  public List<Long> getJobReference()
  {
    if (this.jobReference == null) {
      this.jobReference = new ArrayList();
    }
    return this.jobReference;
  }
}
