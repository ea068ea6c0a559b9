/*
 * Operator with no fields of its own, so only what the Operator base holds is marshalled under
 * this type name.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClearOperator")
public class ClearOperator extends Operator
{
}
