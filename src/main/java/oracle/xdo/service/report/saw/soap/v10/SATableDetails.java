/*
 * Schema enumeration with no constants declared, so no value can be created or read.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration SATableDetails; this code names none of its values.
 */
@XmlType(name = "SATableDetails")
@XmlEnum
public enum SATableDetails {
  /**
   * The bare semicolon ends an empty constant list.
   */
  ;
}
