/*
 * Lists the formats in which readObjects may return objects; each constant is written on the wire
 * as the string in its XmlEnumValue.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration ReadObjectsReturnOptions; constants are written as their string value.
 */
@XmlType(name = "ReadObjectsReturnOptions")
@XmlEnum
public enum ReadObjectsReturnOptions {
  /**
   * For example, OBJECT_AS_STRING is written as ObjectAsString and read back from that exact text.
   */
  @XmlEnumValue("ObjectAsString")
  OBJECT_AS_STRING,
  @XmlEnumValue("ObjectAsBinary")
  OBJECT_AS_BINARY,
  @XmlEnumValue("ObjectAsBinaryUseMtom")
  OBJECT_AS_BINARY_USE_MTOM;
}
