/*
 * Lets JAXB create the list-user request record and its wrapper, and wraps a filled wrapper as the
 * namespaced root request element ready for marshalling.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Namespace and local name under which createQASLISTUSERREQ emits the wrapper.
     */
    private final static QName _QASLISTUSERREQ_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSER_REQ.VERSION_1", "QAS_LISTUSER_REQ");

    public ObjectFactory() {
    }

    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    public QASLISTUSERREQTypeShape createQASLISTUSERREQTypeShape() {
        return new QASLISTUSERREQTypeShape();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSER_REQ.VERSION_1", name = "QAS_LISTUSER_REQ")
    public JAXBElement<QASLISTUSERREQTypeShape> createQASLISTUSERREQ(QASLISTUSERREQTypeShape value) {
        // A null scope makes this a global element declaration rather than one local to an
        // enclosing type.
        return new JAXBElement<QASLISTUSERREQTypeShape>(_QASLISTUSERREQ_QNAME, QASLISTUSERREQTypeShape.class, null, value);
    }

}
