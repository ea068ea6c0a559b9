/*
 * Binds one binary additive node of a parsed expression tree, typed in the parser-types namespace.
 * It holds two required operand subtrees and the operator text. The operands are written as
 * leftOperand then rightOperand child elements, and the operator as the op attribute; each operand
 * may itself be any ExpressionBase subclass, so trees nest to any depth.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdditiveExpression",
         namespace = "http://www.endeca.com/MDEX/lql_parser/types",
         propOrder = { "leftOperand", "rightOperand" })
public class AdditiveExpression extends ExpressionBase
{

    // Either operand can be another binary node, so a chain such as a op b op c nests one
    // AdditiveExpression inside the leftOperand of another.
    @XmlElement(required = true)
    protected ExpressionBase leftOperand;
    @XmlElement(required = true)
    protected ExpressionBase rightOperand;
    // Stored as free text; any string is accepted here and written unchanged as the op attribute.
    @XmlAttribute(required = true)
    protected String op;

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

    public String getOp()
    {
        return op;
    }

    public void setOp(String value)
    {
        this.op = value;
    }

}
