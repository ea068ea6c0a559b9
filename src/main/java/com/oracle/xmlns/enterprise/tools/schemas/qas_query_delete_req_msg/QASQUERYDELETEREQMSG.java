package com.oracle.xmlns.enterprise.tools.schemas.qas_query_delete_req_msg;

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
@XmlType(name = "", propOrder = { "queryname" })
@XmlRootElement(name = "QAS_QUERY_DELETE_REQ_MSG")
public class QASQUERYDELETEREQMSG {

	// required = true only shapes the schema; JAXB does not reject a null queryname when
	// marshalling and leaves the element out.
	@XmlElement(name = "QUERY_NAME", required = true)
	protected String queryname;

	/**
	 * Gets the value of the queryname property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQUERYNAME() {
		return queryname;
	}

	/**
	 * Sets the value of the queryname property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setQUERYNAME(String value) {
		this.queryname = value;
	}

}
