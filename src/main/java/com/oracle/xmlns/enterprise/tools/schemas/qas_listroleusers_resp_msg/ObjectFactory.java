/*
 * Lets JAXB build and name the root element of the role-users response message: the content type
 * comes from the first factory method, and the second wraps it under the fixed element name for
 * marshalling.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_resp_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Namespace and local name shared by every element this factory wraps.
     */
    private final static QName _QASLISTROLEUSERSRESPMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLEUSERS_RESP_MSG.VERSION_1", "QAS_LISTROLEUSERS_RESP_MSG");

    public ObjectFactory() {
    }

    public QASLISTROLEUSERSRESPMSGType createQASLISTROLEUSERSRESPMSGType() {
        return new QASLISTROLEUSERSRESPMSGType();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLEUSERS_RESP_MSG.VERSION_1", name = "QAS_LISTROLEUSERS_RESP_MSG")
    public JAXBElement<QASLISTROLEUSERSRESPMSGType> createQASLISTROLEUSERSRESPMSG(QASLISTROLEUSERSRESPMSGType value) {
        return new JAXBElement<QASLISTROLEUSERSRESPMSGType>(_QASLISTROLEUSERSRESPMSG_QNAME, QASLISTROLEUSERSRESPMSGType.class, null, value);
    }

}
