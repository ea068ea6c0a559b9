package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Class GeneralizationOperator. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GeneralizationOperator")
public class GeneralizationOperator extends Operator {

	/**
	 * The attribute names are capitalized, unlike the field names, and this type has no lql_parser
	 * namespace.
	 */
	@XmlAttribute(name = "Name", required = true)
	protected String name;
	/**
	 * Optional, so spec stays null when the attribute is absent.
	 */
	@XmlAttribute(name = "Spec")
	protected String spec;

	/**
	 * Gets the value of the name property.
	 * 
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the spec property.
	 * 
	 */
	public String getSpec() {
		return this.spec;
	}

	/**
	 * Sets the value of the spec property.
	 * 
	 */
	public void setSpec(String value) {
		this.spec = value;
	}

}
