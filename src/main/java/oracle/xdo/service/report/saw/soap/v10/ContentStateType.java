/*
 * Content state values, where each upper-case Java constant maps to a mixed-case XML string.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration ContentStateType; constants are written as their string value.
 */
@XmlType(name = "ContentStateType")
@XmlEnum
public enum ContentStateType {
  /**
   * XmlEnumValue sets the wire text, so NOT_SET is written and read as NotSet. Renaming the
   * constant leaves the XML unchanged, but editing the string changes the XML.
   */
  @XmlEnumValue("NotSet")
  NOT_SET,
  @XmlEnumValue("FactoryContent")
  FACTORY_CONTENT,
  @XmlEnumValue("FactoryContentCustomized")
  FACTORY_CONTENT_CUSTOMIZED,
  @XmlEnumValue("NonFactoryContent")
  NON_FACTORY_CONTENT;
}
