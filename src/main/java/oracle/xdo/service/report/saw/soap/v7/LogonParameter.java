/*
 * One name-value pair as a named schema type, used inside other messages rather than as a root
 * element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type LogonParameter, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogonParameter", propOrder = {"name", "value"})
public class LogonParameter {
  protected String name;
  protected String value;

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public String getValue() {
    return value;
  }

  // The parameter is also named value, so this.value is needed to assign the field rather than the
  // parameter.
  public void setValue(String value) {
    this.value = value;
  }
}
