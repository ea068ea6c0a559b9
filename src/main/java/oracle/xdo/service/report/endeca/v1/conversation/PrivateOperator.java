/*
 * Operator subtype that carries a required OwnerId attribute. Its XmlSeeAlso list makes a JAXB
 * context built for this class also bind the sort, page, refinement hide and expose, and
 * select-record operator classes.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="PrivateOperator")
@XmlSeeAlso({SortOperator.class, PageOperator.class, RefinementHideOperator.class, RefinementExposeOperator.class, SelectRecordOperator.class})
public class PrivateOperator extends Operator {

  // Written as an attribute, not an element, and inherited by RefinementExposeOperator and
  // RefinementHideOperator.
  @XmlAttribute(name="OwnerId", required=true)
  protected String ownerId;

  public String getOwnerId() {
    return this.ownerId; 
  }

  public void setOwnerId(String value) {
     this.ownerId = value; 
  }
}
