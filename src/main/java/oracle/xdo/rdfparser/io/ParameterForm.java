package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}rulers"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "rulers" })
@XmlRootElement(name = "parameterForm")
public class ParameterForm {

	// Marked required to mirror the schema, but the field is a plain reference and may still hold
	// null. An object built in code, or read without schema validation, can return null from
	// getRulers.
	@XmlElement(required = true)
	protected Rulers rulers;

	/**
	 * Gets the value of the rulers property.
	 * 
	 * @return possible object is {@link Rulers }
	 * 
	 */
	public Rulers getRulers() {
		return rulers;
	}

	/**
	 * Sets the value of the rulers property.
	 * 
	 * @param value
	 *            allowed object is {@link Rulers }
	 * 
	 */
	public void setRulers(Rulers value) {
		this.rulers = value;
	}

}
