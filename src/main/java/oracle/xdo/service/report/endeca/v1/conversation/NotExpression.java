package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class NotExpression. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NotExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = { "operand" })
public class NotExpression extends ExpressionBase {

	// The single child element. If it is absent after unmarshalling, getOperand returns null
	// rather than failing.
	@XmlElement(required = true)
	protected ExpressionBase operand;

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

}
