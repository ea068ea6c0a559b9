/*
 * Represents a binary disjunction node holding two child expressions, a left and a right operand.
 * The propOrder fixes that they are written in that sequence as child elements, and FIELD access
 * binds them directly.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name="OrExpression", namespace="http://www.endeca.com/MDEX/lql_parser/types", propOrder={"leftOperand", "rightOperand"})
public class OrExpression
extends ExpressionBase
{
	// Both operands are marked required and typed as the ExpressionBase supertype, so either side
	// may itself be an OrExpression. This lets chains such as a or b or c nest to the right or to
	// the left.
	@XmlElement(required=true)
	protected ExpressionBase leftOperand;
	@XmlElement(required=true)
	protected ExpressionBase rightOperand;

	public ExpressionBase getLeftOperand()
	{return leftOperand;}

	public void setLeftOperand(ExpressionBase value)
	{leftOperand = value;}

	public ExpressionBase getRightOperand()
	{return rightOperand;}

	public void setRightOperand(ExpressionBase value)
	{rightOperand = value;}
}
