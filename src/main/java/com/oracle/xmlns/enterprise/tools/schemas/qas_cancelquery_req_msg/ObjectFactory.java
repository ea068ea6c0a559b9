/*
 * JAXB registry for the message envelope. It creates empty envelope types and wraps one in the
 * QAS_CANCELQUERY_REQ_MSG element. The envelope type has no @XmlRootElement, so marshalling it as
 * a document needs the JAXBElement from createQASCANCELQUERYREQMSG.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_req_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _QASCANCELQUERYREQMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_CANCELQUERY_REQ_MSG.VERSION_1", "QAS_CANCELQUERY_REQ_MSG");


    public ObjectFactory() {
    }

    public QASCANCELQUERYREQMSGType createQASCANCELQUERYREQMSGType() {
        return new QASCANCELQUERYREQMSGType();
    }


    /**
     * Scope null makes this a global element that can be marshalled as the document root.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_CANCELQUERY_REQ_MSG.VERSION_1", name = "QAS_CANCELQUERY_REQ_MSG")
    public JAXBElement<QASCANCELQUERYREQMSGType> createQASCANCELQUERYREQMSG(QASCANCELQUERYREQMSGType value) {
        return new JAXBElement<QASCANCELQUERYREQMSGType>(_QASCANCELQUERYREQMSG_QNAME, QASCANCELQUERYREQMSGType.class, null, value);
    }

}
