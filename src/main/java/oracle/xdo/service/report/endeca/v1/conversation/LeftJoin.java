package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class LeftJoin. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LeftJoin", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
				"leftChild", "rightChild", "condition" })
public class LeftJoin extends SourceBase {

	// JAXB sets these fields directly, not through the setters. The required flag is not enforced
	// on unmarshal without a schema, so any of the three may be null.
	@XmlElement(required = true)
	protected SourceBase leftChild;
	@XmlElement(required = true)
	protected SourceBase rightChild;
	// The condition is written after both children, per propOrder. Field declaration order does
	// not decide element order.
	@XmlElement(required = true)
	protected ExpressionBase condition;

	/**
	 * Gets the value of the leftChild property.
	 * 
	 */
	public SourceBase getLeftChild() {
		return this.leftChild;
	}

	/**
	 * Sets the value of the leftChild property.
	 * 
	 */
	public void setLeftChild(SourceBase value) {
		this.leftChild = value;
	}

	/**
	 * Gets the value of the rightChild property.
	 * 
	 */
	public SourceBase getRightChild() {
		return this.rightChild;
	}

	/**
	 * Sets the value of the rightChild property.
	 * 
	 */
	public void setRightChild(SourceBase value) {
		this.rightChild = value;
	}

	/**
	 * Gets the value of the condition property.
	 * 
	 */
	public ExpressionBase getCondition() {
		return this.condition;
	}

	/**
	 * Sets the value of the condition property.
	 * 
	 */
	public void setCondition(ExpressionBase value) {
		this.condition = value;
	}

}
