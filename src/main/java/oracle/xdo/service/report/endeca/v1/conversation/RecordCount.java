/*
 * ContentElement subtype that reports a record total in a single NumRecords element.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="RecordCount", propOrder={"numRecords"})
public class RecordCount extends ContentElement {

  // Mapped to unsignedInt. The type is long because values up to 4294967295 overflow int. As a
  // primitive it reads 0 when the element is absent.
  @XmlElement(name="NumRecords")
  @XmlSchemaType(name="unsignedInt")
  protected long numRecords;

  public long getNumRecords() {
    return this.numRecords; 
  }

  public void setNumRecords(long value) {
     this.numRecords = value; 
  }
}
