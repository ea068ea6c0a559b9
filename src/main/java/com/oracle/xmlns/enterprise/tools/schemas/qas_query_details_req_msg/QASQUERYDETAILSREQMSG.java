package com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_req_msg;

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
@XmlType(name = "", propOrder = { "queryname", "isconnectedquery" })
@XmlRootElement(name = "QAS_QUERY_DETAILS_REQ_MSG")
public class QASQUERYDETAILSREQMSG {

	// required = true is not enforced at runtime; a null value is simply omitted. propOrder always
	// writes QUERY_NAME before IS_CONNECTED_QUERY.
	@XmlElement(name = "QUERY_NAME", required = true)
	protected String queryname;
	// Declared as a String, so no boolean check applies; whatever text is set is sent unchanged.
	@XmlElement(name = "IS_CONNECTED_QUERY", required = true)
	protected String isconnectedquery;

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

	/**
	 * Gets the value of the isconnectedquery property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getISCONNECTEDQUERY() {
		return isconnectedquery;
	}

	/**
	 * Sets the value of the isconnectedquery property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setISCONNECTEDQUERY(String value) {
		this.isconnectedquery = value;
	}

}
