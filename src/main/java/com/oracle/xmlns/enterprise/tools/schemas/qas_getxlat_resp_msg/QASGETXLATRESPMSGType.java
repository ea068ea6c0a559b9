package com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp.QASGETXLATRESPTypeShape;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_GETXLAT_RESP_MSGType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_GETXLAT_RESP_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETXLAT_RESP.VERSION_1}QAS_GETXLAT_RESP" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_GETXLAT_RESP_MSGType", propOrder = { "qasgetxlatresp" })
public class QASGETXLATRESPMSGType {

	// Zero or more entries are allowed. An empty or null list marshals to no QAS_GETXLAT_RESP
	// elements, and unmarshalling a message without any leaves the field null.
	@XmlElement(name = "QAS_GETXLAT_RESP", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETXLAT_RESP.VERSION_1")
	protected List<QASGETXLATRESPTypeShape> qasgetxlatresp;

	/**
	 * Gets the value of the qasgetxlatresp property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the qasgetxlatresp property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getQASGETXLATRESP().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link QASGETXLATRESPTypeShape }
	 * 
	 * 
	 */
	public List<QASGETXLATRESPTypeShape> getQASGETXLATRESP() {
		// The list is created lazily, so callers never get null. Reading an absent list allocates
		// an empty one, which marshals the same as null.
		if (qasgetxlatresp == null) {
			qasgetxlatresp = new ArrayList<QASGETXLATRESPTypeShape>();
		}
		// Returns the live list, not a copy, so adding or removing entries changes what this
		// object marshals.
		return this.qasgetxlatresp;
	}

}
