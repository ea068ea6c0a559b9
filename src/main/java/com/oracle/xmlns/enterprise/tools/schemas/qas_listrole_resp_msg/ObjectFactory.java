/*
 * Gives JAXB a registry for the list-role response message: callers build the content with
 * createQASLISTROLERESPMSGType, fill it, then wrap it with createQASLISTROLERESPMSG to get the
 * root element for marshalling.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
    /**
     * Name given to every wrapper made below; it repeats the declaration's namespace and local
     * part.
     */
    private final static QName _QASLISTROLERESPMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLE_RESP_MSG.VERSION_1", "QAS_LISTROLE_RESP_MSG");

    public ObjectFactory() {
    }

    public QASLISTROLERESPMSGType createQASLISTROLERESPMSGType() {
        return new QASLISTROLERESPMSGType();
    }

    /**
     * The null scope argument makes the wrapper a global element, so it can stand as a document
     * root.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLE_RESP_MSG.VERSION_1", name = "QAS_LISTROLE_RESP_MSG")
    public JAXBElement<QASLISTROLERESPMSGType> createQASLISTROLERESPMSG(QASLISTROLERESPMSGType value) { return new JAXBElement(_QASLISTROLERESPMSG_QNAME, QASLISTROLERESPMSGType.class, null, value);
    }

}
