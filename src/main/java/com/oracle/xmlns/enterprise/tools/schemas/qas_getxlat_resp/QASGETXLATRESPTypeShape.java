package com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for QAS_GETXLAT_RESP_TypeShape complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_GETXLAT_RESP_TypeShape", propOrder = { "ptqaswrk" })
public class QASGETXLATRESPTypeShape {

	// required=true is enforced only through schema validation. A null value is omitted on marshal
	// rather than raising an error.
	@XmlElement(name = "PTQASWRK", required = true)
	protected PTQASWRKMsgDataRecordTypeShape ptqaswrk;

	/**
	 * Gets the value of the ptqaswrk property.
	 * 
	 * @return possible object is {@link PTQASWRKMsgDataRecordTypeShape }
	 * 
	 */
	public PTQASWRKMsgDataRecordTypeShape getPTQASWRK() {
		return ptqaswrk;
	}

	/**
	 * Sets the value of the ptqaswrk property.
	 * 
	 * @param value
	 *            allowed object is {@link PTQASWRKMsgDataRecordTypeShape }
	 * 
	 */
	public void setPTQASWRK(PTQASWRKMsgDataRecordTypeShape value) {
		this.ptqaswrk = value;
	}

}
