package com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_req_msg;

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
 *         &lt;element name="RECORD_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "recordname" })
@XmlRootElement(name = "QAS_HIERARCHY_RECORDS_REQ_MSG")
public class QASHIERARCHYRECORDSREQMSG {

	// The package sets no elementFormDefault, so RECORD_NAME is written unqualified and only the
	// root element is namespaced. required=true is checked only under schema validation.
	@XmlElement(name = "RECORD_NAME", required = true)
	protected String recordname;

	/**
	 * Gets the value of the recordname property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRECORDNAME() {
		return recordname;
	}

	/**
	 * Sets the value of the recordname property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRECORDNAME(String value) {
		this.recordname = value;
	}

}
