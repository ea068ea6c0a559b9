/*
 * JAXB-bound comparison node for the lql_parser types: two operand expressions, written as child
 * elements left then right, with the comparison held in a required XML attribute.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComparisonExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = { "leftOperand", "rightOperand" })
public class ComparisonExpression extends ExpressionBase
{

    // Operands are typed as ExpressionBase, so any expression subtype can sit here, including
    // another ComparisonExpression.
    @XmlElement(required = true)
    protected ExpressionBase leftOperand;
    @XmlElement(required = true)
    protected ExpressionBase rightOperand;
    // Held as a free-form string; nothing in this class limits which comparison names it may
    // contain.
    @XmlAttribute(required = true)
    protected String comparison;

    public ExpressionBase getLeftOperand()
    {
        return leftOperand;
    }

    public void setLeftOperand(ExpressionBase value)
    {
        leftOperand = value;
    }

    public ExpressionBase getRightOperand()
    {
        return rightOperand;
    }

    public void setRightOperand(ExpressionBase value)
    {
        rightOperand = value;
    }

    public String getComparison()
    {
        return comparison;
    }

    public void setComparison(String value)
    {
        comparison = value;
    }
}
