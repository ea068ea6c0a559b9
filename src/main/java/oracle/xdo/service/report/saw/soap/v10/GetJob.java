/*
 * Request element getJob, which carries a job reference and then a session ID in the order
 * propOrder fixes. JAXB reads and writes the fields directly.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"jobReference", "sessionID"})
@XmlRootElement(name="getJob")
public class GetJob
{

  // Held as long because unsignedInt runs up to 4294967295, past the int range; the setter accepts
  // any long.
  @XmlSchemaType(name="unsignedInt")
  protected long jobReference;

  // Because the element is nillable, a null session ID is written as an element marked xsi:nil
  // rather than left out.
  @XmlElement(required=true, nillable=true)
  protected String sessionID;

  public long getJobReference()
  {
    return this.jobReference;
  }

  public void setJobReference(long value)
  {
    this.jobReference = value;
  }

  public String getSessionID()
  {
    return this.sessionID;
  }

  public void setSessionID(String value)
  {
    this.sessionID = value;
  }
}
