package com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_resp_msg;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_resp_msg package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_resp_msg
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of
	 * {@link QASHIERARCHYRECORDSRESPMSG.RECORD }
	 * 
	 */

	public QASHIERARCHYRECORDSRESPMSG.RECORD createQASHIERARCHYRECORDSRESPMSGRECORD() {
		// RECORD is a static nested class, so it can be created without an enclosing message. Add
		// it through getRECORD().add.
		return new QASHIERARCHYRECORDSRESPMSG.RECORD();
	}

	/**
	 * Create an instance of {@link QASHIERARCHYRECORDSRESPMSG }
	 * 
	 */

	public QASHIERARCHYRECORDSRESPMSG createQASHIERARCHYRECORDSRESPMSG() {
		// The class carries @XmlRootElement, so it is marshalled directly and has no JAXBElement
		// wrapper factory.
		return new QASHIERARCHYRECORDSRESPMSG();
	}

}
