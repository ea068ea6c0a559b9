/*
 * Describes one attribute of a result set by its Name and Type, both read from XML attributes as
 * plain strings. An element that lacks either attribute leaves that field null, and nothing here
 * validates the type text.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type AttributeMetadata, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeMetadata")
public class AttributeMetadata {
  @XmlAttribute(name = "Name")
  protected String name;
  @XmlAttribute(name = "Type")
  protected String type;

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public String getType() {
    return type;
  }

  public void setType(String value) {
    this.type = value;
  }
}
