/*
 * An Operator subtype with no fields of its own. JAXB maps it to the PopSelectionFilterOperator
 * schema type, and it carries only the data inherited from Operator.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PopSelectionFilterOperator")
public class PopSelectionFilterOperator
extends Operator
{



}
