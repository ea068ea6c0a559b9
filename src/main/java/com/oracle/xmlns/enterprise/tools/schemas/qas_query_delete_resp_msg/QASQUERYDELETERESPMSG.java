package com.oracle.xmlns.enterprise.tools.schemas.qas_query_delete_resp_msg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "status", "infomessage" })
@XmlRootElement(name = "QAS_QUERY_DELETE_RESP_MSG")
public class QASQUERYDELETERESPMSG {

	// Both elements are optional: a null field is left out when marshalled, and an absent element
	// leaves it null on read. propOrder writes STATUS before INFO_MESSAGE.
	@XmlElement(name = "STATUS")
	protected String status;
	// Free text with no length or format check.
	@XmlElement(name = "INFO_MESSAGE")
	protected String infomessage;

	/**
	 * Gets the value of the status property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSTATUS() {
		return status;
	}

	/**
	 * Sets the value of the status property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSTATUS(String value) {
		this.status = value;
	}

	/**
	 * Gets the value of the infomessage property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getINFOMESSAGE() {
		return infomessage;
	}

	/**
	 * Sets the value of the infomessage property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setINFOMESSAGE(String value) {
		this.infomessage = value;
	}

}
