/*
 * Represents one sort key that pairs an expression with an optional direction. The propOrder
 * writes the expression first and then the direction, and OrderByList collects several of these in
 * sequence.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name="OrderBy", namespace="http://www.endeca.com/MDEX/lql_parser/types", propOrder={"expression", "direction"})
public class OrderBy
extends Node
{
	@XmlElement(required=true)
	protected ExpressionBase expression;
	// Not marked required, unlike expression. When left null it is omitted from the output, and no
	// default direction is filled in here.
	protected Direction direction;

	public ExpressionBase getExpression()
	{return expression;}

	public void setExpression(ExpressionBase value)
	{expression = value;}

	public Direction getDirection()
	{return direction;}

	public void setDirection(Direction value)
	{direction = value;}
}
