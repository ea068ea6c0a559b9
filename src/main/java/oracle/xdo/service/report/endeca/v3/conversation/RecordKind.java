/*
 * Maps the schema enumeration RecordKind to a Java enum with no constants.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration RecordKind; this code names none of its values.
 */
@XmlType(name = "RecordKind")
@XmlEnum
public enum RecordKind {
  ;
}
