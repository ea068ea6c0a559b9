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
@XmlRootElement(name = "GetRoles2_Output")
public class GetRoles2Output {

	// This class has the same shape as GetAllRolesOutput, but its root element is
	// GetRoles2_Output, so the two classes are not interchangeable when unmarshalling.
	@XmlElement(required = true)
	protected String csvRoles;
	// "ok" follows csvRoles as set by propOrder. A null value means the element was missing from
	// the response.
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
