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
 *         &lt;element name="csvRoles" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "csvRoles" })
@XmlRootElement(name = "GetRoles_Output")
public class GetRolesOutput {

	// This response has no "ok" element, so the roles string is the only content a caller can read
	// from it.
	@XmlElement(required = true)
	protected String csvRoles;

	/**
	 * Gets the value of the csvRoles property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCsvRoles() {
		return csvRoles;
	}

	/**
	 * Sets the value of the csvRoles property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCsvRoles(String value) {
		this.csvRoles = value;
	}

}
