/*
 * JAXB registry for the outer response message. It creates the wrapper type and wraps one in a
 * JAXBElement under the RESP_MSG root name, which marshalling needs because the wrapper has no
 * @XmlRootElement.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _QASEXEQRYSYNCPOLLRESPMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRYSYNCPOLL_RESP_MSG.VERSION_1", "QAS_EXEQRYSYNCPOLL_RESP_MSG");

    public ObjectFactory() {
    }

    public QASEXEQRYSYNCPOLLRESPMSGType createQASEXEQRYSYNCPOLLRESPMSGType() {
        return new QASEXEQRYSYNCPOLLRESPMSGType();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRYSYNCPOLL_RESP_MSG.VERSION_1", name = "QAS_EXEQRYSYNCPOLL_RESP_MSG")
    public JAXBElement<QASEXEQRYSYNCPOLLRESPMSGType> createQASEXEQRYSYNCPOLLRESPMSG(QASEXEQRYSYNCPOLLRESPMSGType value) {
        // A null scope argument makes JAXBElement treat this as a global element, like the
        // declaration annotated above.
        return new JAXBElement<QASEXEQRYSYNCPOLLRESPMSGType>(_QASEXEQRYSYNCPOLLRESPMSG_QNAME, QASEXEQRYSYNCPOLLRESPMSGType.class, null, value);
    }

}
