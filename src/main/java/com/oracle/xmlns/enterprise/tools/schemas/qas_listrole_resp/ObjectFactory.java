package com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This is the registry for the response package. Both record types and the QAS_LISTROLE_RESP root
 * are reached through it.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Must match the response root's name and its versioned namespace exactly. The request uses a
     * different namespace.
     */
    private final static QName _QASLISTROLERESP_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLE_RESP.VERSION_1", "QAS_LISTROLE_RESP");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASLISTROLERESPTypeShape }
     * 
     */
    public QASLISTROLERESPTypeShape createQASLISTROLERESPTypeShape() {
        return new QASLISTROLERESPTypeShape();
    }

    /**
     * Create an instance of {@link PTQASWRKMsgDataRecordTypeShape }
     * 
     */
    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASLISTROLERESPTypeShape }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLE_RESP.VERSION_1", name = "QAS_LISTROLE_RESP")
    public JAXBElement<QASLISTROLERESPTypeShape> createQASLISTROLERESP(QASLISTROLERESPTypeShape value) {
        // A null scope declares a global element that can be a document root.
        return new JAXBElement<QASLISTROLERESPTypeShape>(_QASLISTROLERESP_QNAME, QASLISTROLERESPTypeShape.class, null, value);
    }

}
