package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class FullJoin. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FullJoin", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
				"leftChild", "rightChild", "condition" })
public class FullJoin extends SourceBase {

	// Field access means JAXB reads and writes these fields directly, bypassing the setters. The
	// required flag only shapes the generated schema, so a document missing a child still
	// unmarshals with that field left null.
	@XmlElement(required = true)
	protected SourceBase leftChild;
	@XmlElement(required = true)
	protected SourceBase rightChild;
	// Written after both children, in propOrder order; reordering the fields does not change the
	// XML.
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
