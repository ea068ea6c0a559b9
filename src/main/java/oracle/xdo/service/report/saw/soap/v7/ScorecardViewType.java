/*
 * JAXB maps the schema enumeration ScorecardViewType to this enum, which declares no constants.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration ScorecardViewType; this code names none of its values.
 */
@XmlType(name = "ScorecardViewType")
@XmlEnum
public enum ScorecardViewType {
  ;
}
