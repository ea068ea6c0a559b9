/*
 * Registry for the list-role-users request: it builds the outer shape and the PTQASWRK record that
 * shape holds, and wraps a filled shape as the root QAS_LISTROLEUSERS_REQ element. Build the
 * record, attach it with setPTQASWRK, then call createQASLISTROLEUSERSREQ.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
    /**
     * Used for every wrapper from createQASLISTROLEUSERSREQ, matching its declared namespace and
     * name.
     */
    private final static QName _QASLISTROLEUSERSREQ_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLEUSERS_REQ.VERSION_1", "QAS_LISTROLEUSERS_REQ");

    public ObjectFactory() {
    }

    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    public QASLISTROLEUSERSREQTypeShape createQASLISTROLEUSERSREQTypeShape() {
        return new QASLISTROLEUSERSREQTypeShape();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLEUSERS_REQ.VERSION_1", name = "QAS_LISTROLEUSERS_REQ")
    public JAXBElement<QASLISTROLEUSERSREQTypeShape> createQASLISTROLEUSERSREQ(QASLISTROLEUSERSREQTypeShape value) {
        return new JAXBElement(_QASLISTROLEUSERSREQ_QNAME, QASLISTROLEUSERSREQTypeShape.class, null, value);
    }

}
