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
 *         &lt;element name="AdminUserName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AdminPassword" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "adminUserName", "adminPassword" })
@XmlRootElement(name = "GetAllRoles_Input")
public class GetAllRolesInput {

	// The explicit names keep the capitalized XML element names, while propOrder refers to the
	// Java field names. Renaming a field means changing propOrder too.
	@XmlElement(name = "AdminUserName", required = true)
	protected String adminUserName;
	// propOrder places AdminPassword after AdminUserName to match the schema sequence. Moving the
	// field declarations alone does not change the element order on the wire.
	@XmlElement(name = "AdminPassword", required = true)
	protected String adminPassword;

	/**
	 * Gets the value of the adminUserName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAdminUserName() {
		return adminUserName;
	}

	/**
	 * Sets the value of the adminUserName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAdminUserName(String value) {
		this.adminUserName = value;
	}

	/**
	 * Gets the value of the adminPassword property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAdminPassword() {
		return adminPassword;
	}

	/**
	 * Sets the value of the adminPassword property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAdminPassword(String value) {
		// The value is stored as given, and a null is not rejected here.
		this.adminPassword = value;
	}

}
