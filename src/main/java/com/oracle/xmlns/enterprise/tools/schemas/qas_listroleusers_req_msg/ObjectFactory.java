/*
 * Registry for the list-role-users request message envelope. createQASLISTROLEUSERSREQMSGType
 * makes the envelope, which holds a request shape from the qas_listroleusers_req package, and
 * createQASLISTROLEUSERSREQMSG wraps it as the root element for marshalling.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_req_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
    private final static QName _QASLISTROLEUSERSREQMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLEUSERS_REQ_MSG.VERSION_1", "QAS_LISTROLEUSERS_REQ_MSG");

    public ObjectFactory() {
    }

    public QASLISTROLEUSERSREQMSGType createQASLISTROLEUSERSREQMSGType() {
        return new QASLISTROLEUSERSREQMSGType();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLEUSERS_REQ_MSG.VERSION_1", name = "QAS_LISTROLEUSERS_REQ_MSG")
    public JAXBElement<QASLISTROLEUSERSREQMSGType> createQASLISTROLEUSERSREQMSG(QASLISTROLEUSERSREQMSGType value) {
        // A null scope declares the element global, so it can serve as a document root.
        return new JAXBElement(_QASLISTROLEUSERSREQMSG_QNAME, QASLISTROLEUSERSREQMSGType.class, null, value);
    }

}
