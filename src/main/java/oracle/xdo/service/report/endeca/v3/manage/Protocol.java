package oracle.xdo.service.report.endeca.v3.manage;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration protocol; this code names none of its values.
 */
@XmlType(name = "protocol")
@XmlEnum
public enum Protocol {
  ;
}
