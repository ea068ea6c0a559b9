package com.garbeno.apps.shared.xmlp.security;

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
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ok" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "ok" })
@XmlRootElement(name = "Authenticate_Output")
public class AuthenticateOutput {

	// required = true marks "ok" as mandatory in the schema, but nothing in this class stops the
	// field from being null.
	@XmlElement(required = true)
	protected String ok;

	/**
	 * Gets the value of the ok property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOk() {
		// Returns null when the unmarshalled response had no "ok" element, because JAXB then
		// leaves the field at its default.
		return ok;
	}

	/**
	 * Sets the value of the ok property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOk(String value) {
		this.ok = value;
	}

}
