/*
 * Maps the ItemInfoType strings to Java constants. The XML text differs from the constant name, so
 * NoAccess on the wire reads as NO_ACCESS and Folder as FOLDER.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration ItemInfoType; constants are written as their string value.
 */
@XmlType(name = "ItemInfoType")
@XmlEnum
public enum ItemInfoType {
  @XmlEnumValue("Folder")
  FOLDER,
  @XmlEnumValue("Object")
  OBJECT,
  @XmlEnumValue("Link")
  LINK,
  @XmlEnumValue("Missing")
  MISSING,
  @XmlEnumValue("NoAccess")
  NO_ACCESS;
}
