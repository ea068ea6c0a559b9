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
@XmlType(name = "", propOrder = { "csvRoles", "ok" })
@XmlRootElement(name = "GetAllRoles_Output")
public class GetAllRolesOutput {

	// All roles travel as a single string in csvRoles, and this class does no splitting. Null
	// means the element was absent.
	@XmlElement(required = true)
	protected String csvRoles;
	// "ok" is written after csvRoles because propOrder fixes that order. Changing propOrder
	// changes the XML, while reordering fields does not.
	@XmlElement(required = true)
	protected String ok;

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

	/**
	 * Gets the value of the ok property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOk() {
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
