/*
 * Binds a binary comparison node of a parsed expression tree, typed in the parser-types namespace.
 * It holds two required operand subtrees, written as leftOperand then rightOperand, and a
 * comparison attribute that names the relation. Its structure matches the additive node; only the
 * attribute name differs.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComparisonExpression",
         namespace = "http://www.endeca.com/MDEX/lql_parser/types",
         propOrder = { "leftOperand", "rightOperand" })
public class ComparisonExpression extends ExpressionBase
{

    @XmlElement(required = true)
    protected ExpressionBase leftOperand;
    @XmlElement(required = true)
    protected ExpressionBase rightOperand;
    // Held as free text; any string is accepted and written unchanged as the comparison attribute.
    @XmlAttribute(required = true)
    protected String comparison;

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

    public String getComparison()
    {
        return comparison;
    }

    public void setComparison(String value)
    {
        this.comparison = value;
    }

}
