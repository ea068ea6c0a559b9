/*
 * JAXB registry for the sync-poll request message. It builds the empty wrapper type. It also pairs
 * a wrapper with its root element name in a JAXBElement, which marshalling needs because the
 * wrapper class carries @XmlType but no @XmlRootElement.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _QASEXEQRYSYNCPOLLREQMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNCPOLL_REQ_MSG.VERSION_1", "QAS_EXEQRY_SYNCPOLL_REQ_MSG");

    public ObjectFactory() {
    }

    public QASEXEQRYSYNCPOLLREQMSGType createQASEXEQRYSYNCPOLLREQMSGType() {
        return new QASEXEQRYSYNCPOLLREQMSGType();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNCPOLL_REQ_MSG.VERSION_1", name = "QAS_EXEQRY_SYNCPOLL_REQ_MSG")
    public JAXBElement<QASEXEQRYSYNCPOLLREQMSGType> createQASEXEQRYSYNCPOLLREQMSG(QASEXEQRYSYNCPOLLREQMSGType value) {
        // A null scope makes JAXBElement record global scope, which matches the top-level
        // declaration above.
        return new JAXBElement<QASEXEQRYSYNCPOLLREQMSGType>(_QASEXEQRYSYNCPOLLREQMSG_QNAME, QASEXEQRYSYNCPOLLREQMSGType.class, null, value);
    }

}
