/*
 * JAXB registry for the cancel-query response message. It builds the message body object and wraps
 * it in a JAXBElement that carries the root element's qualified name, so a marshaller can write it
 * as a top-level element.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_resp_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _QASCANCELQUERYRESPMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_CANCELQUERY_RESP_MSG.VERSION_1", "QAS_CANCELQUERY_RESP_MSG");


    public QASCANCELQUERYRESPMSGType createQASCANCELQUERYRESPMSGType() {
        return new QASCANCELQUERYRESPMSGType();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_CANCELQUERY_RESP_MSG.VERSION_1", name = "QAS_CANCELQUERY_RESP_MSG")
    public JAXBElement<QASCANCELQUERYRESPMSGType> createQASCANCELQUERYRESPMSG(QASCANCELQUERYRESPMSGType value) {
        // A null scope makes this a global element, which can stand as the document root.
        return new JAXBElement<QASCANCELQUERYRESPMSGType>(_QASCANCELQUERYRESPMSG_QNAME, QASCANCELQUERYRESPMSGType.class, null, value);
    }

}
