/*
 * JAXB enumeration of the output formats for executeXMLQuery. Each constant is marshalled as its
 * @XmlEnumValue string, and unmarshalling a string that matches no constant yields null.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration XMLQueryOutputFormat; constants are written as their string value.
 */
@XmlType(name = "XMLQueryOutputFormat")
@XmlEnum
public enum XMLQueryOutputFormat {
  @XmlEnumValue("SAWRowsetSchema")
  SAW_ROWSET_SCHEMA,
  @XmlEnumValue("SAWRowsetData")
  SAW_ROWSET_DATA,
  @XmlEnumValue("SAWRowsetSchemaAndData")
  SAW_ROWSET_SCHEMA_AND_DATA;
}
