/*
 * Schema enumeration with three constants, each written on the wire as the string in its
 * annotation.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration ErrorDetailsLevel; constants are written as their string value.
 */
@XmlType(name = "ErrorDetailsLevel")
@XmlEnum
public enum ErrorDetailsLevel {
  /**
   * The Java constant names differ from the XML strings, and JAXB maps between them by these
   * annotations.
   */
  @XmlEnumValue("ErrorCode")
  ERROR_CODE,
  @XmlEnumValue("ErrorCodeAndText")
  ERROR_CODE_AND_TEXT,
  @XmlEnumValue("FullDetails")
  FULL_DETAILS;
}
