/*
 * Registry for the prompt-table request types. QASGETPRMPTTBLVALREQTypeShape has no root element
 * annotation, so the element declaration method wraps an instance in a JAXBElement named
 * QAS_GETPRMPTTBLVAL_REQ, which lets it be marshalled as a document root.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Holds the namespace and local name used for every wrapper that createQASGETPRMPTTBLVALREQ
     * builds.
     */
    private final static QName _QASGETPRMPTTBLVALREQ_QNAME =
        new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_REQ.VERSION_1",
                  "QAS_GETPRMPTTBLVAL_REQ");

    public ObjectFactory() {
    }

    public QASGETPRMPTTBLVALREQTypeShape createQASGETPRMPTTBLVALREQTypeShape() {
        return new QASGETPRMPTTBLVALREQTypeShape();
    }

    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_REQ.VERSION_1", 
                    name = "QAS_GETPRMPTTBLVAL_REQ")
    public JAXBElement<QASGETPRMPTTBLVALREQTypeShape> createQASGETPRMPTTBLVALREQ(QASGETPRMPTTBLVALREQTypeShape value) {
        // The null scope marks this as a global element; the value passes through unchecked.
        return new JAXBElement<QASGETPRMPTTBLVALREQTypeShape>(_QASGETPRMPTTBLVALREQ_QNAME,
                                                              QASGETPRMPTTBLVALREQTypeShape.class, null,
                                                              value);
    }

}
