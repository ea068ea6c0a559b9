/*
 * Response element getJobInstanceReferencesResult, which holds a repeated list of
 * JobReferenceAndInstanceReferences children. JAXB fills the list through the field while
 * unmarshalling.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"jobReferenceAndInstanceReferences"})
@XmlRootElement(name="getJobInstanceReferencesResult")
public class GetJobInstanceReferencesResult
{

  protected List<JobReferenceAndInstanceReferences> jobReferenceAndInstanceReferences;

  // Creates the list on first call, so it never returns null. There is no setter, so callers add
  // items to the returned live list, and an empty list marshals to no child elements.
  public List<JobReferenceAndInstanceReferences> getJobReferenceAndInstanceReferences()
  {
    if (this.jobReferenceAndInstanceReferences == null) {
      this.jobReferenceAndInstanceReferences = new ArrayList();
    }
    return this.jobReferenceAndInstanceReferences;
  }
}
