package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Class GroupBy. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupBy", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = { "depth" })
public class GroupBy extends Node {

	// Optional child element that is null when absent. It is the only entry in propOrder.
	protected Depth depth;
	// Attributes are not listed in propOrder. Required is not checked when unmarshalling without a
	// schema.
	@XmlAttribute(required = true)
	protected String attributeKey;

	/**
	 * Gets the value of the depth property.
	 * 
	 */
	public Depth getDepth() {
		return this.depth;
	}

	/**
	 * Sets the value of the depth property.
	 * 
	 */
	public void setDepth(Depth value) {
		this.depth = value;
	}

	/**
	 * Gets the value of the attributeKey property.
	 * 
	 */
	public String getAttributeKey() {
		return this.attributeKey;
	}

	/**
	 * Sets the value of the attributeKey property.
	 * 
	 */
	public void setAttributeKey(String value) {
		this.attributeKey = value;
	}

}
