/*
 * Schema enumeration with no constants declared, so no value of this type can be created or read.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration SASubjectAreaDetails; this code names none of its values.
 */
@XmlType(name = "SASubjectAreaDetails")
@XmlEnum
public enum SASubjectAreaDetails {
  /**
   * The bare semicolon ends an empty constant list.
   */
  ;
}
