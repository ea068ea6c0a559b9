/*
 * PrivateOperator subtype that adds required Name and Group attributes and an optional Spec, all
 * written as attributes next to the inherited OwnerId.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="RefinementHideOperator")
public class RefinementHideOperator extends PrivateOperator {

  @XmlAttribute(name="Name", required=true)
  protected String name;

  @XmlAttribute(name="Group", required=true)
  protected String group;

  /**
   * Spec is optional in the schema, and leaving it null omits the attribute. Name and Group are
   * declared required.
   */
  @XmlAttribute(name="Spec")
  protected String spec;

  public String getName() {
    return this.name; 
  }

  public void setName(String value) {
     this.name = value; 
  }

  public String getGroup() {
    return this.group; 
  }

  public void setGroup(String value) {
     this.group = value; 
  }

  public String getSpec() {
    return this.spec; 
  }

  public void setSpec(String value) {
     this.spec = value; 
  }
}
