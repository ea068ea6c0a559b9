package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type DoubleLiteral, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DoubleLiteral", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
public class DoubleLiteral extends ExpressionBase {
}
