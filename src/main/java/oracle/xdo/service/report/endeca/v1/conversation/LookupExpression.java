package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Class LookupExpression. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LookupExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = { "lookupValues" })
public class LookupExpression extends ExpressionBase {

	// A repeated element named lookupValues, one per entry. Nothing is written when the list is
	// empty.
	protected List<ExpressionBase> lookupValues;
	// Both keys are attributes rather than elements, which is why propOrder lists only
	// lookupValues.
	@XmlAttribute(required = true)
	protected String targetStatementKey;
	@XmlAttribute(required = true)
	protected String targetAttributeKey;

	/**
	 * Gets the lookupValues property.
	 * 
	 */
	public List<ExpressionBase> getLookupValues() {
		// Created lazily so the getter never returns null. Callers add values to this list, since
		// there is no setter.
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
		return this.targetStatementKey;
	}

	/**
	 * Sets the value of the targetStatementKey property.
	 * 
	 */
	public void setTargetStatementKey(String value) {
		this.targetStatementKey = value;
	}

	/**
	 * Gets the value of the targetAttributeKey property.
	 * 
	 */
	public String getTargetAttributeKey() {
		return this.targetAttributeKey;
	}

	/**
	 * Sets the value of the targetAttributeKey property.
	 * 
	 */
	public void setTargetAttributeKey(String value) {
		this.targetAttributeKey = value;
	}

}
