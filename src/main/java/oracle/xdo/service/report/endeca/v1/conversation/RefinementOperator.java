/*
 * Operator subtype that identifies a refinement by a required Name attribute and an optional Spec
 * attribute, with no child elements.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="RefinementOperator")
public class RefinementOperator extends Operator {

  @XmlAttribute(name="Name", required=true)
  protected String name;

  /**
   * Unlike the hide and expose operators, it has no Group or OwnerId, because it extends Operator
   * directly.
   */
  @XmlAttribute(name="Spec")
  protected String spec;

  public String getName() {
    return this.name; 
  }

  public void setName(String value) {
     this.name = value; 
  }

  public String getSpec() {
    return this.spec; 
  }

  public void setSpec(String value) {
     this.spec = value; 
  }
}
