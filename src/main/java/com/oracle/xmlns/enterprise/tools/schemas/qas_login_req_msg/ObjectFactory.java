package com.oracle.xmlns.enterprise.tools.schemas.qas_login_req_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.oracle.xmlns.enterprise.tools.schemas.qas_login_req_msg package. <p>An
 * ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _UserVerificationAttempt_QNAME = new QName(
			"http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LOGIN_REQ_MSG.VERSION_1",
			"UserVerificationAttempt");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.oracle.xmlns.enterprise.tools.schemas.qas_login_req_msg
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Object }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LOGIN_REQ_MSG.VERSION_1", name = "UserVerificationAttempt")
	public JAXBElement<Object> createUserVerificationAttempt(Object value) {
		// The declared type is Object, so the compiler checks nothing about value. Its runtime
		// class must be known to the JAXBContext to be marshalled. Content of no known type may
		// come back as a DOM element.
		return new JAXBElement<Object>(_UserVerificationAttempt_QNAME,
				Object.class, null, value);
	}

}
