package com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp package.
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

	private final static QName _QASGETXLATRESP_QNAME = new QName(
			"http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETXLAT_RESP.VERSION_1",
			"QAS_GETXLAT_RESP");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link QASGETXLATRESPTypeShape }
	 * 
	 */

	public QASGETXLATRESPTypeShape createQASGETXLATRESPTypeShape() {
		return new QASGETXLATRESPTypeShape();
	}

	/**
	 * Create an instance of {@link PTQASWRKMsgDataRecordTypeShape }
	 * 
	 */

	public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
		// Returns an empty instance of the type held in the PTQASWRK field of
		// QASGETXLATRESPTypeShape. Callers fill it in and pass it to setPTQASWRK.
		return new PTQASWRKMsgDataRecordTypeShape();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link QASGETXLATRESPTypeShape }{@code >}
	 * 
	 */

	@XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETXLAT_RESP.VERSION_1", name = "QAS_GETXLAT_RESP")
	public JAXBElement<QASGETXLATRESPTypeShape> createQASGETXLATRESP(
			QASGETXLATRESPTypeShape value) {
		// QASGETXLATRESPTypeShape has no @XmlRootElement, so this wrapper is what lets it be
		// marshalled as a root element.
		return new JAXBElement<QASGETXLATRESPTypeShape>(_QASGETXLATRESP_QNAME,
				QASGETXLATRESPTypeShape.class, null, value);
	}

}
