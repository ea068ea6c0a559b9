/*
 * Schema enumeration ExportFlags, declared for JAXB with no constants defined here.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration ExportFlags; this code names none of its values.
 */
@XmlType(name = "ExportFlags")
@XmlEnum
public enum ExportFlags {
  ;
}
