package com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This is the registry for the request package. JAXB reaches both record types and the
 * QAS_LISTROLE_REQ element declaration through these create methods.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Must match the QAS_LISTROLE_REQ root name and its versioned namespace exactly, or
     * unmarshalling will not map it.
     */
    private final static QName _QASLISTROLEREQ_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLE_REQ.VERSION_1", "QAS_LISTROLE_REQ");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PTQASWRKMsgDataRecordTypeShape }
     * 
     */
    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of {@link QASLISTROLEREQTypeShape }
     * 
     */
    public QASLISTROLEREQTypeShape createQASLISTROLEREQTypeShape() {
        return new QASLISTROLEREQTypeShape();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASLISTROLEREQTypeShape }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLE_REQ.VERSION_1", name = "QAS_LISTROLE_REQ")
    public JAXBElement<QASLISTROLEREQTypeShape> createQASLISTROLEREQ(QASLISTROLEREQTypeShape value) {
        // A null scope declares QAS_LISTROLE_REQ as a global element that can be a document root.
        return new JAXBElement<QASLISTROLEREQTypeShape>(_QASLISTROLEREQ_QNAME, QASLISTROLEREQTypeShape.class, null, value);
    }

}
