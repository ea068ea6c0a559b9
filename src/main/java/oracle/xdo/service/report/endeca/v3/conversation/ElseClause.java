/*
 * JAXB-bound else branch of a CaseExpression, holding one required consequent expression.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ElseClause", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = { "consequent" })
public class ElseClause extends Node
{

    // Any ExpressionBase subtype can stand here, such as a ComparisonExpression or a nested
    // CaseExpression.
    @XmlElement(required = true)
    protected ExpressionBase consequent;

    public ExpressionBase getConsequent()
    {
        return consequent;
    }

    public void setConsequent(ExpressionBase value)
    {
        consequent = value;
    }
}
