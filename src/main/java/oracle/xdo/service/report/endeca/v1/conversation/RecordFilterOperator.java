/*
 * Operator subtype marshalled as RecordFilterOperator that carries one required RecordFilter child
 * element and nothing else.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="RecordFilterOperator", propOrder={"recordFilter"})
public class RecordFilterOperator extends Operator {

  // JAXB accesses this directly through the field. Input with the element missing leaves it null,
  // because required is not enforced without validation.
  @XmlElement(name="RecordFilter", required=true)
  protected RecordFilter recordFilter;

  public RecordFilter getRecordFilter() {
    return this.recordFilter; 
  }

  public void setRecordFilter(RecordFilter value) {
     this.recordFilter = value; 
  }
}
