package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_req.QASLISTQUERYFIELDSREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for QAS_LISTQUERYFIELDS_REQ_MSGType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_LISTQUERYFIELDS_REQ_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_REQ.VERSION_1}QAS_LISTQUERYFIELDS_REQ"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTQUERYFIELDS_REQ_MSGType", propOrder = { "qaslistqueryfieldsreq" })
public class QASLISTQUERYFIELDSREQMSGType {

	// required is not enforced at runtime without a validating Schema. This field can therefore be
	// null after unmarshalling, and getQASLISTQUERYFIELDSREQ then returns null.
	@XmlElement(name = "QAS_LISTQUERYFIELDS_REQ", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_REQ.VERSION_1", required = true)
	protected QASLISTQUERYFIELDSREQTypeShape qaslistqueryfieldsreq;

	/**
	 * Gets the value of the qaslistqueryfieldsreq property.
	 * 
	 * @return possible object is {@link QASLISTQUERYFIELDSREQTypeShape }
	 * 
	 */
	public QASLISTQUERYFIELDSREQTypeShape getQASLISTQUERYFIELDSREQ() {
		return qaslistqueryfieldsreq;
	}

	/**
	 * Sets the value of the qaslistqueryfieldsreq property.
	 * 
	 * @param value
	 *            allowed object is {@link QASLISTQUERYFIELDSREQTypeShape }
	 * 
	 */
	public void setQASLISTQUERYFIELDSREQ(QASLISTQUERYFIELDSREQTypeShape value) {
		this.qaslistqueryfieldsreq = value;
	}

}
