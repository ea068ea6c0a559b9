package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class NullnessExpression. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NullnessExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = { "operand" })
public class NullnessExpression extends ExpressionBase {

	// The only child element. isNull is an attribute and so is not in propOrder.
	@XmlElement(required = true)
	protected ExpressionBase operand;
	// A primitive boolean, so an absent attribute reads as false. That cannot be told apart from
	// an explicit false.
	@XmlAttribute(required = true)
	protected boolean isNull;

	/**
	 * Gets the value of the operand property.
	 * 
	 */
	public ExpressionBase getOperand() {
		return this.operand;
	}

	/**
	 * Sets the value of the operand property.
	 * 
	 */
	public void setOperand(ExpressionBase value) {
		this.operand = value;
	}

	/**
	 * Gets the value of the isNull property.
	 * 
	 */
	public boolean isIsNull() {
		return this.isNull;
	}

	/**
	 * Sets the value of the isNull property.
	 * 
	 */
	public void setIsNull(boolean value) {
		this.isNull = value;
	}

}
