package com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp_msg package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _QASGETPRMPTTBLVALRESPMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_RESP_MSG.VERSION_1", "QAS_GETPRMPTTBLVAL_RESP_MSG");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp_msg
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASGETPRMPTTBLVALRESPMSGType }
     *
     */
    public QASGETPRMPTTBLVALRESPMSGType createQASGETPRMPTTBLVALRESPMSGType() {
        // The list inside the new instance stays null until its getter is first called.
        return new QASGETPRMPTTBLVALRESPMSGType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASGETPRMPTTBLVALRESPMSGType }{@code >} }
     *
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_RESP_MSG.VERSION_1", name = "QAS_GETPRMPTTBLVAL_RESP_MSG")
    public JAXBElement<QASGETPRMPTTBLVALRESPMSGType> createQASGETPRMPTTBLVALRESPMSG(QASGETPRMPTTBLVALRESPMSGType value) {
        // A null scope marks a global element. The value goes in by reference, so later edits to
        // it are seen when marshalling.
        return new JAXBElement<QASGETPRMPTTBLVALRESPMSGType>(_QASGETPRMPTTBLVALRESPMSG_QNAME, QASGETPRMPTTBLVALRESPMSGType.class, null, value);
    }

}
