package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class Having. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Having", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = { "filter" })
public class Having extends Node {

	// The only child element. Without schema validation a missing filter leaves getFilter
	// returning null.
	@XmlElement(required = true)
	protected ExpressionBase filter;

	/**
	 * Gets the value of the filter property.
	 * 
	 */
	public ExpressionBase getFilter() {
		return this.filter;
	}

	/**
	 * Sets the value of the filter property.
	 * 
	 */
	public void setFilter(ExpressionBase value) {
		this.filter = value;
	}

}
