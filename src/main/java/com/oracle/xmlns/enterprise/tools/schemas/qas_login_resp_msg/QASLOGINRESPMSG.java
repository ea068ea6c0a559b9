package com.oracle.xmlns.enterprise.tools.schemas.qas_login_resp_msg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "isValidUser" })
@XmlRootElement(name = "QAS_LOGIN_RESP_MSG")
public class QASLOGINRESPMSG {

	// No @XmlElement, so the element name is the field name isValidUser. It is a String, so any
	// text is accepted, not just a boolean.
	protected String isValidUser;

	/**
	 * Gets the value of the isValidUser property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIsValidUser() {
		return isValidUser;
	}

	/**
	 * Sets the value of the isValidUser property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIsValidUser(String value) {
		this.isValidUser = value;
	}

}
