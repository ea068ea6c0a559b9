/*
 * Builds the status-request classes for JAXB and wraps a request body as the QAS_QUERYSTATUS_REQ
 * element. The body classes have no root annotation. To marshal a request as a document, it is
 * wrapped in a JAXBElement, which createQASQUERYSTATUSREQ builds.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Names the request's root element; each wrapper built below reuses it.
     */
    private static final QName _QASQUERYSTATUSREQ_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_REQ.VERSION_1", "QAS_QUERYSTATUS_REQ");

    
    public QASQUERYSTATUSREQTypeShape createQASQUERYSTATUSREQTypeShape() {
        return new QASQUERYSTATUSREQTypeShape();
    }

    
    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_REQ.VERSION_1", name = "QAS_QUERYSTATUS_REQ")
    public JAXBElement<QASQUERYSTATUSREQTypeShape> createQASQUERYSTATUSREQ(QASQUERYSTATUSREQTypeShape value) {
        return new JAXBElement<QASQUERYSTATUSREQTypeShape>(_QASQUERYSTATUSREQ_QNAME, QASQUERYSTATUSREQTypeShape.class, null, value);
    }

}
