/*
 * JAXB registry for the cancel-query request. It creates empty PTQASWRK record and request shape
 * objects. It also wraps a shape in the QAS_CANCELQUERY_REQ element, because the shape class has
 * no @XmlRootElement and cannot be marshalled as a document on its own.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Element name given to every wrapper from createQASCANCELQUERYREQ. It must match the
     * namespace in this package's package-info.
     */
    private final static QName _QASCANCELQUERYREQ_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_CANCELQUERY_REQ.VERSION_1", "QAS_CANCELQUERY_REQ");

    public ObjectFactory() {
    }

    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        return new PTQASWRKMsgDataRecordTypeShape();
    }


    public QASCANCELQUERYREQTypeShape createQASCANCELQUERYREQTypeShape() {
        return new QASCANCELQUERYREQTypeShape();
    }

 
    /**
     * Scope null declares a global element, so the returned JAXBElement can be passed straight to
     * a Marshaller as the document root.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_CANCELQUERY_REQ.VERSION_1", name = "QAS_CANCELQUERY_REQ")
    public JAXBElement<QASCANCELQUERYREQTypeShape> createQASCANCELQUERYREQ(QASCANCELQUERYREQTypeShape value) {
        return new JAXBElement<QASCANCELQUERYREQTypeShape>(_QASCANCELQUERYREQ_QNAME, QASCANCELQUERYREQTypeShape.class, null, value);
    }

}
