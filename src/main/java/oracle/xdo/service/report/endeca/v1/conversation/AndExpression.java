/*
 * Binds a logical AND node of a parsed expression tree, typed in the parser-types namespace. It
 * holds two required operand subtrees, written as leftOperand then rightOperand children, and has
 * no operator attribute, unlike the additive and comparison nodes.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AndExpression",
         namespace = "http://www.endeca.com/MDEX/lql_parser/types",
         propOrder = { "leftOperand", "rightOperand" })
public class AndExpression extends ExpressionBase
{

    // Operands are any ExpressionBase subclass, so an AND may wrap comparisons, other ANDs, or any
    // other expression node.
    @XmlElement(required = true)
    protected ExpressionBase leftOperand;
    @XmlElement(required = true)
    protected ExpressionBase rightOperand;

    public ExpressionBase getLeftOperand()
    {
        return leftOperand;
    }

    public void setLeftOperand(ExpressionBase value)
    {
        this.leftOperand = value;
    }

    public ExpressionBase getRightOperand()
    {
        return rightOperand;
    }

    public void setRightOperand(ExpressionBase value)
    {
        this.rightOperand = value;
    }

}
