package com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Lets JAXB map the QAS_LISTROLE_REQ_MSG root element to QASLISTROLEREQMSGType.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The _MSG namespace differs from the inner QAS_LISTROLE_REQ namespace, and each element must
     * keep its own.
     */
    private final static QName _QASLISTROLEREQMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLE_REQ_MSG.VERSION_1", "QAS_LISTROLE_REQ_MSG");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req_msg
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASLISTROLEREQMSGType }
     * 
     */
    public QASLISTROLEREQMSGType createQASLISTROLEREQMSGType() {
        return new QASLISTROLEREQMSGType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASLISTROLEREQMSGType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLE_REQ_MSG.VERSION_1", name = "QAS_LISTROLE_REQ_MSG")
    public JAXBElement<QASLISTROLEREQMSGType> createQASLISTROLEREQMSG(QASLISTROLEREQMSGType value) {
        // A null scope makes this a global element that can be a document root.
        return new JAXBElement<QASLISTROLEREQMSGType>(_QASLISTROLEREQMSG_QNAME, QASLISTROLEREQMSGType.class, null, value);
    }

}
