/*
 * An Operator subtype with no fields of its own; JAXB maps it to the ClearOperator schema type.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClearOperator")
public class ClearOperator extends Operator
{
}
