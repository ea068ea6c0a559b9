/*
 * PrivateOperator subtype that adds required Name and Group attributes and an optional Spec,
 * alongside the inherited OwnerId attribute.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="RefinementExposeOperator")
public class RefinementExposeOperator extends PrivateOperator {

  /**
   * These fields mirror RefinementHideOperator exactly. The XML type name is therefore the only
   * thing that distinguishes the two in a document.
   */
  @XmlAttribute(name="Name", required=true)
  protected String name;

  @XmlAttribute(name="Group", required=true)
  protected String group;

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
