/*
 * Lets JAXB create the list-user response record, which carries a user name and description, and
 * its wrapper, then wraps a filled wrapper as the namespaced root response element.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_resp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Namespace and local name that createQASLISTUSERRESP gives the wrapper when it is marshalled.
     */
    private final static QName _QASLISTUSERRESP_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSER_RESP.VERSION_1", "QAS_LISTUSER_RESP");

    public ObjectFactory() {
    }

    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    public QASLISTUSERRESPTypeShape createQASLISTUSERRESPTypeShape() {
        return new QASLISTUSERRESPTypeShape();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSER_RESP.VERSION_1", name = "QAS_LISTUSER_RESP")
    public JAXBElement<QASLISTUSERRESPTypeShape> createQASLISTUSERRESP(QASLISTUSERRESPTypeShape value) {
        // The null scope marks a global, top-level element declaration.
        return new JAXBElement<QASLISTUSERRESPTypeShape>(_QASLISTUSERRESP_QNAME, QASLISTUSERRESPTypeShape.class, null, value);
    }

}
