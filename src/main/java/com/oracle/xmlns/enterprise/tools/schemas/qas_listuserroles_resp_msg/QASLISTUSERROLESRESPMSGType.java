package com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp.QASLISTUSERROLESRESPTypeShape;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_LISTUSERROLES_RESP_MSGType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTUSERROLES_RESP_MSGType", propOrder = { "qaslistuserrolesresp" })
public class QASLISTUSERROLESRESPMSGType {

	// Each QAS_LISTUSERROLES_RESP element becomes one list entry, in document order. With no such
	// element the field stays null until the getter runs.
	@XmlElement(name = "QAS_LISTUSERROLES_RESP")
	protected List<QASLISTUSERROLESRESPTypeShape> qaslistuserrolesresp;

	/**
	 * Gets the value of the qaslistuserrolesresp property.
	 * 
	 * <p>This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the qaslistuserrolesresp property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getQASLISTUSERROLESRESP().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p> Objects of the following type(s) are allowed in the list
	 * {@link QASLISTUSERROLESRESPTypeShape }
	 * 
	 * 
	 */
	public List<QASLISTUSERROLESRESPTypeShape> getQASLISTUSERROLESRESP() {
		// Lazy creation means this getter never returns null; a message with no entries yields an
		// empty list.
		if (qaslistuserrolesresp == null) {
			qaslistuserrolesresp = new ArrayList<QASLISTUSERROLESRESPTypeShape>();
		}
		return this.qaslistuserrolesresp;
	}

}
