/*
 * Operator subtype marshalled as RecordKindOperator that holds a single required RecordKind
 * element.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="RecordKindOperator", propOrder={"recordKind"})
public class RecordKindOperator extends Operator {

  // JAXB fills this directly through field access. The setter accepts null, which drops the
  // element on output.
  @XmlElement(name="RecordKind", required=true)
  protected RecordKind recordKind;

  public RecordKind getRecordKind() {
    return this.recordKind; 
  }

  public void setRecordKind(RecordKind value) {
     this.recordKind = value; 
  }
}
