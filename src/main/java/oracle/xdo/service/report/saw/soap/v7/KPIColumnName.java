/*
 * Declares a schema enumeration that has no constants.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration KPIColumnName; this code names none of its values.
 */
@XmlType(name = "KPIColumnName")
@XmlEnum
public enum KPIColumnName {
  /**
   * The lone semicolon ends an empty constant list.
   */
  ;
}
