/*
 * Gives JAXB the message-level request type and wraps a filled one as the root request message
 * element, whose body nests the inner list-user request.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_req_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _QASLISTUSERREQMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSER_REQ_MSG.VERSION_1", "QAS_LISTUSER_REQ_MSG");

    public ObjectFactory() {
    }

    public QASLISTUSERREQMSGType createQASLISTUSERREQMSGType() {
        return new QASLISTUSERREQMSGType();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSER_REQ_MSG.VERSION_1", name = "QAS_LISTUSER_REQ_MSG")
    public JAXBElement<QASLISTUSERREQMSGType> createQASLISTUSERREQMSG(QASLISTUSERREQMSGType value) {
        return new JAXBElement<QASLISTUSERREQMSGType>(_QASLISTUSERREQMSG_QNAME, QASLISTUSERREQMSGType.class, null, value);
    }

}
