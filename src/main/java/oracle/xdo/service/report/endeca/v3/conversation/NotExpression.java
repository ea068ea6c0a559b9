/*
 * Represents a negation node in the expression tree that holds exactly one child expression, the
 * operand. With FIELD access, JAXB reads and writes the field directly, so the getter and setter
 * serve only Java callers.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name="NotExpression", namespace="http://www.endeca.com/MDEX/lql_parser/types", propOrder={"operand"})
public class NotExpression
extends ExpressionBase
{
	@XmlElement(required=true)
	protected ExpressionBase operand;

	public ExpressionBase getOperand()
	{return operand;	}

	public void setOperand(ExpressionBase value)
	{operand = value;	}
}
