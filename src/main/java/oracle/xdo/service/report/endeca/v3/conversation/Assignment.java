/*
 * Binds one named value: the element's text content becomes value, and its Name, Type and
 * DisplayName attributes fill the other three fields. All four are plain strings with no checks,
 * so Type stays text rather than being parsed.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Schema type Assignment, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Assignment")
public class Assignment {
  /**
   * Because value is mapped as the element's text, this class can hold only attributes beside it,
   * never child elements.
   */
  @XmlValue
  protected String value;
  @XmlAttribute(name = "Name")
  protected String name;
  @XmlAttribute(name = "Type")
  protected String type;
  /**
   * Stays null when the DisplayName attribute is left out.
   */
  @XmlAttribute(name = "DisplayName")
  protected String displayName;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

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

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String value) {
    this.displayName = value;
  }
}
