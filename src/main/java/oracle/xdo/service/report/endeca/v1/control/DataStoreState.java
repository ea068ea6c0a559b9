/*
 * An enum with no constants, so no value of this type exists and only null can be bound.
 */
package oracle.xdo.service.report.endeca.v1.control;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration dataStoreState; this code names none of its values.
 */
@XmlType(name = "dataStoreState")
@XmlEnum
public enum DataStoreState {
  ;
}
