package com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_resp_msg;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_resp_msg package.
 * <p>An ObjectFactory allows you to programatically construct new instances of
 * the Java representation for XML content. The Java representation of XML
 * content can consist of schema derived interfaces and classes representing the
 * binding of schema type definitions, element declarations and model groups.
 * Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_resp_msg
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link QASQUERYDETAILSRESPMSG.CRITERION }
	 * 
	 */
	public QASQUERYDETAILSRESPMSG.CRITERION createQASQUERYDETAILSRESPMSGCRITERION() {
		// Each create method here is a plain no-argument constructor call; nothing is populated,
		// so callers must set every field they need. Nested types are created through the outer
		// class name, for example QASQUERYDETAILSRESPMSG.CRITERION.
		return new QASQUERYDETAILSRESPMSG.CRITERION();
	}

	/**
	 * Create an instance of {@link QASQUERYDETAILSRESPMSG.FIELD }
	 * 
	 */
	public QASQUERYDETAILSRESPMSG.FIELD createQASQUERYDETAILSRESPMSGFIELD() {
		return new QASQUERYDETAILSRESPMSG.FIELD();
	}

	/**
	 * Create an instance of {@link QASQUERYDETAILSRESPMSG.SELECT }
	 * 
	 */
	public QASQUERYDETAILSRESPMSG.SELECT createQASQUERYDETAILSRESPMSGSELECT() {
		return new QASQUERYDETAILSRESPMSG.SELECT();
	}

	/**
	 * Create an instance of {@link QASQUERYDETAILSRESPMSG.PROMPT }
	 * 
	 */
	public QASQUERYDETAILSRESPMSG.PROMPT createQASQUERYDETAILSRESPMSGPROMPT() {
		return new QASQUERYDETAILSRESPMSG.PROMPT();
	}

	/**
	 * Create an instance of {@link QASQUERYDETAILSRESPMSG.RECORD }
	 * 
	 */
	public QASQUERYDETAILSRESPMSG.RECORD createQASQUERYDETAILSRESPMSGRECORD() {
		return new QASQUERYDETAILSRESPMSG.RECORD();
	}

	/**
	 * Create an instance of {@link QASQUERYDETAILSRESPMSG }
	 * 
	 */
	public QASQUERYDETAILSRESPMSG createQASQUERYDETAILSRESPMSG() {
		// The outer message is created empty like the nested types.
		return new QASQUERYDETAILSRESPMSG();
	}

	/**
	 * Create an instance of {@link QASQUERYDETAILSRESPMSG.EXPRESSION }
	 * 
	 */
	public QASQUERYDETAILSRESPMSG.EXPRESSION createQASQUERYDETAILSRESPMSGEXPRESSION() {
		return new QASQUERYDETAILSRESPMSG.EXPRESSION();
	}

}
