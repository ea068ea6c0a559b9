package oracle.xdo.service.report.endeca.v1.conversation;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Class MetaVariable. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetaVariable", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
public class MetaVariable extends Node {

	/**
	 * An attribute named type. Both attributes are required in the schema but stay null if absent
	 * on unmarshal.
	 */
	@XmlAttribute(required = true)
	protected String type;
	/**
	 * A BigInteger has no fixed bound. Compare values with equals or compareTo, not ==.
	 */
	@XmlAttribute(required = true)
	protected BigInteger index;

	/**
	 * Gets the value of the type property.
	 * 
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Gets the value of the index property.
	 * 
	 */
	public BigInteger getIndex() {
		return this.index;
	}

	/**
	 * Sets the value of the index property.
	 * 
	 */
	public void setIndex(BigInteger value) {
		this.index = value;
	}

}
