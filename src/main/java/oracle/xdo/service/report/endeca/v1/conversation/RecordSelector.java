/*
 * Holds a selector as two required XML attributes, Name and Spec, and has no child elements.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="RecordSelector")
public class RecordSelector {

  /**
   * Both attributes are plain strings and nothing here checks their content. A null value is left
   * out when marshalled.
   */
  @XmlAttribute(name="Name", required=true)
  protected String name;

  @XmlAttribute(name="Spec", required=true)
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
