/*
 * Represents a nullness test node with one child expression, the operand, and a boolean flag
 * written as an attribute. With FIELD access, JAXB binds both fields directly rather than through
 * the accessors.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name="NullnessExpression", namespace="http://www.endeca.com/MDEX/lql_parser/types", propOrder={"operand"})
public class NullnessExpression
extends ExpressionBase
{
	@XmlElement(required=true)
	protected ExpressionBase operand;
	// The attribute name defaults to the field name, isNull. Being a primitive, it is false until
	// set and is always written, unlike the operand, which stays null until assigned.
	@XmlAttribute(required=true)
	protected boolean isNull;

	public ExpressionBase getOperand()
	{return operand;}

	public void setOperand(ExpressionBase value)
	{operand = value;}

	// Named isIsNull because the bean getter for a boolean property called isNull gets the is
	// prefix added once more.
	public boolean isIsNull()
	{return isNull;}

	public void setIsNull(boolean value)
	{isNull = value;}
}
