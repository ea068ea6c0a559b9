package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Class FunctionCallExpression. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FunctionCallExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
				"arguments", "where" })
public class FunctionCallExpression extends ExpressionBase {

	// Without an element annotation, each argument becomes a repeated element named arguments, in
	// list order. An empty list writes none.
	protected List<ExpressionBase> arguments;
	protected Where where;
	// Stored as an XML attribute named function, not as a child element.
	@XmlAttribute(required = true)
	protected String function;

	/**
	 * Gets the arguments property.
	 * 
	 */
	public List<ExpressionBase> getArguments() {
		// Created on first call so this never returns null. There is no setter, so callers edit
		// the returned list in place.
		if (this.arguments == null) {
			this.arguments = new ArrayList<ExpressionBase>();
		}
		return this.arguments;
	}

	/**
	 * Gets the value of the where property.
	 * 
	 */
	public Where getWhere() {
		return this.where;
	}

	/**
	 * Sets the value of the where property.
	 * 
	 */
	public void setWhere(Where value) {
		this.where = value;
	}

	/**
	 * Gets the value of the function property.
	 * 
	 */
	public String getFunction() {
		return this.function;
	}

	/**
	 * Sets the value of the function property.
	 * 
	 */
	public void setFunction(String value) {
		this.function = value;
	}

}
