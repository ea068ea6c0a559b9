package com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req.QASGETXLATREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_GETXLAT_REQ_MSGType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_GETXLAT_REQ_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETXLAT_REQ.VERSION_1}QAS_GETXLAT_REQ"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_GETXLAT_REQ_MSGType", propOrder = { "qasgetxlatreq" })
public class QASGETXLATREQMSGType {

	// required=true is not checked at runtime unless a schema is set on the marshaller or
	// unmarshaller. Without one, a null field is simply left out of the output.
	@XmlElement(name = "QAS_GETXLAT_REQ", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETXLAT_REQ.VERSION_1", required = true)
	protected QASGETXLATREQTypeShape qasgetxlatreq;

	/**
	 * Gets the value of the qasgetxlatreq property.
	 * 
	 * @return possible object is {@link QASGETXLATREQTypeShape }
	 * 
	 */
	public QASGETXLATREQTypeShape getQASGETXLATREQ() {
		// Returns null until this is set or unmarshalled; unlike the list getters, nothing is
		// created on first read.
		return qasgetxlatreq;
	}

	/**
	 * Sets the value of the qasgetxlatreq property.
	 * 
	 * @param value
	 *            allowed object is {@link QASGETXLATREQTypeShape }
	 * 
	 */
	public void setQASGETXLATREQ(QASGETXLATREQTypeShape value) {
		this.qasgetxlatreq = value;
	}

}
