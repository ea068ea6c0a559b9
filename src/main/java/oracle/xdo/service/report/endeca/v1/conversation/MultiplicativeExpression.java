package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class MultiplicativeExpression. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MultiplicativeExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
				"leftOperand", "rightOperand" })
public class MultiplicativeExpression extends ExpressionBase {

	// The operands are written left then right, per propOrder. Neither is checked for null when
	// set or read.
	@XmlElement(required = true)
	protected ExpressionBase leftOperand;
	@XmlElement(required = true)
	protected ExpressionBase rightOperand;
	// Held as a free string, so nothing here limits which operator values op may carry.
	@XmlAttribute(required = true)
	protected String op;

	/**
	 * Gets the value of the leftOperand property.
	 * 
	 */
	public ExpressionBase getLeftOperand() {
		return this.leftOperand;
	}

	/**
	 * Sets the value of the leftOperand property.
	 * 
	 */
	public void setLeftOperand(ExpressionBase value) {
		this.leftOperand = value;
	}

	/**
	 * Gets the value of the rightOperand property.
	 * 
	 */
	public ExpressionBase getRightOperand() {
		return this.rightOperand;
	}

	/**
	 * Sets the value of the rightOperand property.
	 * 
	 */
	public void setRightOperand(ExpressionBase value) {
		this.rightOperand = value;
	}

	/**
	 * Gets the value of the op property.
	 * 
	 */
	public String getOp() {
		return this.op;
	}

	/**
	 * Sets the value of the op property.
	 * 
	 */
	public void setOp(String value) {
		this.op = value;
	}

}
