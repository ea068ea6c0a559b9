/*
 * JAXB maps the schema enumeration TieBreakerRuleType to this enum, which declares no constants.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration TieBreakerRuleType; this code names none of its values.
 */
@XmlType(name = "TieBreakerRuleType")
@XmlEnum
public enum TieBreakerRuleType {
  ;
}
