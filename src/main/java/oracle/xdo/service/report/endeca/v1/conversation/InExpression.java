/*
 * Expression node that pairs a list of lookup value expressions with a targetStatementKey
 * attribute. The expressions are marshalled as repeated lookupValues elements, in list order, and
 * the key as an attribute of the same element.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Class InExpression. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = { "lookupValues" })
public class InExpression extends ExpressionBase {

	// Stays null until getLookupValues first runs or JAXB fills it while unmarshalling.
	protected List<ExpressionBase> lookupValues;
	@XmlAttribute(required = true)
	protected String targetStatementKey;

	/**
	 * Gets the lookupValues property.
	 * 
	 */
	public List<ExpressionBase> getLookupValues() {
		// Created on first read, so the getter never returns null; there is no setter, so values
		// are added through the returned list.
		if (this.lookupValues == null) {
			this.lookupValues = new ArrayList<ExpressionBase>();
		}
		return this.lookupValues;
	}

	/**
	 * Gets the value of the targetStatementKey property.
	 * 
	 */
	public String getTargetStatementKey() {
		// Returns null until a value is set or read from input.
		return this.targetStatementKey;
	}

	/**
	 * Sets the value of the targetStatementKey property.
	 * 
	 */
	public void setTargetStatementKey(String value) {
		this.targetStatementKey = value;
	}

}
