/*
 * JAXB subtype of DimensionValue that adds no fields and gives the schema type its own name.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DimensionValueWithName")
public class DimensionValueWithName extends DimensionValue
{

}
