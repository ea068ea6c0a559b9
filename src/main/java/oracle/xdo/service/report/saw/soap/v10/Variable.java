/*
 * Name–value pair whose name is text and whose value may be any object, written name first, then
 * value.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type Variable, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Variable", propOrder = {"name", "value"})
public class Variable {
  protected String name;
  // Typed as Object, so callers must check the runtime class of what getValue returns before
  // casting it.
  protected Object value;

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
