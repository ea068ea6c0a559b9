package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type DimensionValue, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DimensionValue")
@XmlSeeAlso({DimensionValueWithName.class})
public class DimensionValue {
}
