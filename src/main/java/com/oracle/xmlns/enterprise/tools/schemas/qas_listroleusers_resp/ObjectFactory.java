/*
 * Registry for the list-role-users response: it builds the response shape and its PTQASWRK record,
 * which here carries a user name and description, and wraps a filled shape as the root
 * QAS_LISTROLEUSERS_RESP element. After unmarshalling, the wrapper's value exposes the record
 * through getPTQASWRK.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_resp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
    /**
     * Shared by every wrapper that createQASLISTROLEUSERSRESP returns.
     */
    private final static QName _QASLISTROLEUSERSRESP_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLEUSERS_RESP.VERSION_1", "QAS_LISTROLEUSERS_RESP");

    public ObjectFactory() {
    }

    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    public QASLISTROLEUSERSRESPTypeShape createQASLISTROLEUSERSRESPTypeShape() {
        return new QASLISTROLEUSERSRESPTypeShape();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLEUSERS_RESP.VERSION_1", name = "QAS_LISTROLEUSERS_RESP")
    public JAXBElement<QASLISTROLEUSERSRESPTypeShape> createQASLISTROLEUSERSRESP(QASLISTROLEUSERSRESPTypeShape value) {
        return new JAXBElement(_QASLISTROLEUSERSRESP_QNAME, QASLISTROLEUSERSRESPTypeShape.class, null, value);
    }

}
