/*
 * A DimensionValue subtype that adds no fields; it maps to the distinct DimensionValueWithName
 * schema type that DimensionValueWithOperator requires.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DimensionValueWithName")
public class DimensionValueWithName extends DimensionValue
{
}
