/*
 * JAXB registry for the cancel-query response. It creates empty shape and PTQASSTATWRK record
 * objects. It wraps a shape in the QAS_CANCELQUERY_RESP element, because the shape lacks
 * @XmlRootElement and cannot be unmarshalled or marshalled as a document without that wrapper.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_resp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _QASCANCELQUERYRESP_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_CANCELQUERY_RESP.VERSION_1", "QAS_CANCELQUERY_RESP");


    public ObjectFactory() {
    }

    public QASCANCELQUERYRESPTypeShape createQASCANCELQUERYRESPTypeShape() {
        return new QASCANCELQUERYRESPTypeShape();
    }

    public PTQASSTATWRKMsgDataRecordTypeShape createPTQASSTATWRKMsgDataRecordTypeShape() {
        return new PTQASSTATWRKMsgDataRecordTypeShape();
    }

  
    /**
     * Scope null declares a global element, so a document whose root is QAS_CANCELQUERY_RESP
     * unmarshals to this JAXBElement.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_CANCELQUERY_RESP.VERSION_1", name = "QAS_CANCELQUERY_RESP")
    public JAXBElement<QASCANCELQUERYRESPTypeShape> createQASCANCELQUERYRESP(QASCANCELQUERYRESPTypeShape value) {
        return new JAXBElement<QASCANCELQUERYRESPTypeShape>(_QASCANCELQUERYRESP_QNAME, QASCANCELQUERYRESPTypeShape.class, null, value);
    }

}
