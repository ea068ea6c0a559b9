/*
 * Binds one refinement entry: a required Operator child element plus Name, Label, optional Spec
 * and optional Count attributes. Only the operator is written as an element; everything else
 * becomes an attribute on the same XML node.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="Refinement", propOrder={"operator"})
public class Refinement {

  // Typed as the base Operator, so any subclass known to the JAXB context can be carried here.
  @XmlElement(name="Operator", required=true)
  protected Operator operator;

  @XmlAttribute(name="Name", required=true)
  protected String name;

  @XmlAttribute(name="Spec")
  protected String spec;

  @XmlAttribute(name="Label", required=true)
  protected String label;

  // unsignedLong reaches 18446744073709551615, which is beyond long's maximum of
  // 9223372036854775807, so the type is BigInteger. A null value means the Count attribute is
  // absent.
  @XmlAttribute(name="Count")
  @XmlSchemaType(name="unsignedLong")
  protected BigInteger count;

  public Operator getOperator() {
    return this.operator; 
  }

  public void setOperator(Operator value) {
     this.operator = value; 
  }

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

  public String getLabel() {
    return this.label; 
  }

  public void setLabel(String value) {
     this.label = value; 
  }

  public BigInteger getCount() {
    return this.count; 
  }

  public void setCount(BigInteger value) {
     this.count = value; 
  }
}
