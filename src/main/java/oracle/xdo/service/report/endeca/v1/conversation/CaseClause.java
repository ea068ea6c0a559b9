/*
 * Binds one WHEN branch of a CASE expression, typed in the parser-types namespace. It holds a
 * required condition subtree and the consequent subtree used when that condition holds, written in
 * that order.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CaseClause",
         namespace = "http://www.endeca.com/MDEX/lql_parser/types",
         propOrder = { "condition", "consequent" })
public class CaseClause extends Node
{

    // Both parts are general ExpressionBase nodes, so a condition can be any comparison or logical
    // tree, and a consequent any value expression.
    @XmlElement(required = true)
    protected ExpressionBase condition;
    @XmlElement(required = true)
    protected ExpressionBase consequent;

    public ExpressionBase getCondition()
    {
        return condition;
    }

    public void setCondition(ExpressionBase value)
    {
        this.condition = value;
    }

    public ExpressionBase getConsequent()
    {
        return consequent;
    }

    public void setConsequent(ExpressionBase value)
    {
        this.consequent = value;
    }

}
