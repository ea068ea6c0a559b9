/*
 * JAXB registry for the sync-poll response. It creates the response shape and its PTQASWRK record,
 * and wraps a response shape in a JAXBElement under the QName below so it can be marshalled as the
 * root element.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _QASEXEQRYSYNCPOLLRESP_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRYSYNCPOLL_RESP.VERSION_1", "QAS_EXEQRYSYNCPOLL_RESP");

    public ObjectFactory() {
    }

    /**
     * A new record has no class attribute set, so getClazz returns "R" until setClazz stores a
     * value.
     */
    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    public QASEXEQRYSYNCPOLLRESPTypeShape createQASEXEQRYSYNCPOLLRESPTypeShape() {
        return new QASEXEQRYSYNCPOLLRESPTypeShape();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRYSYNCPOLL_RESP.VERSION_1", name = "QAS_EXEQRYSYNCPOLL_RESP")
    public JAXBElement<QASEXEQRYSYNCPOLLRESPTypeShape> createQASEXEQRYSYNCPOLLRESP(QASEXEQRYSYNCPOLLRESPTypeShape value) {
        return new JAXBElement<QASEXEQRYSYNCPOLLRESPTypeShape>(_QASEXEQRYSYNCPOLLRESP_QNAME, QASEXEQRYSYNCPOLLRESPTypeShape.class, null, value);
    }

}
