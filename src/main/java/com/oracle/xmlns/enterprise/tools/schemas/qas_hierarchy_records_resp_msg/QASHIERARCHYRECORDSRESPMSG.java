package com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_resp_msg;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element name="RECORD" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="RECORD_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="RECORD_DESCRIPTION" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="INFO_MESSAGE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "record", "infomessage" })
@XmlRootElement(name = "QAS_HIERARCHY_RECORDS_RESP_MSG")
public class QASHIERARCHYRECORDSRESPMSG {

	// propOrder writes every RECORD element before INFO_MESSAGE. Renaming either field without
	// updating propOrder makes JAXB context creation fail. With no elementFormDefault set, the
	// child elements are unqualified.
	@XmlElement(name = "RECORD")
	protected List<QASHIERARCHYRECORDSRESPMSG.RECORD> record;
	// A null value is omitted on marshal, and unmarshalling a message without INFO_MESSAGE leaves
	// it null.
	@XmlElement(name = "INFO_MESSAGE")
	protected String infomessage;

	/**
	 * Gets the value of the record property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the record property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRECORD().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link QASHIERARCHYRECORDSRESPMSG.RECORD }
	 * 
	 * 
	 */
	public List<QASHIERARCHYRECORDSRESPMSG.RECORD> getRECORD() {
		// The list is created lazily, so callers never get null. An empty list marshals to no
		// RECORD elements, the same as null.
		if (record == null) {
			record = new ArrayList<QASHIERARCHYRECORDSRESPMSG.RECORD>();
		}
		// Returns the live list, not a copy, so changes to it are what gets marshalled.
		return this.record;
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
	 *         &lt;element name="RECORD_DESCRIPTION" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "recordname", "recorddescription" })
	public static class RECORD {

		// required=true is checked only under schema validation. A null name is left out of the
		// output rather than rejected.
		@XmlElement(name = "RECORD_NAME", required = true)
		protected String recordname;
		// Declared after RECORD_NAME to match the propOrder sequence. A null description is
		// omitted on marshal.
		@XmlElement(name = "RECORD_DESCRIPTION", required = true)
		protected String recorddescription;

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

		/**
		 * Gets the value of the recorddescription property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getRECORDDESCRIPTION() {
			return recorddescription;
		}

		/**
		 * Sets the value of the recorddescription property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setRECORDDESCRIPTION(String value) {
			this.recorddescription = value;
		}

	}

}
