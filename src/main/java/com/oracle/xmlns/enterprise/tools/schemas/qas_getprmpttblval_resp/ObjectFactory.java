package com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _QASGETPRMPTTBLVALRESP_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_RESP.VERSION_1", "QAS_GETPRMPTTBLVAL_RESP");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PTQASFIELDWRKMsgDataRecordTypeShape }
     *
     */
    public PTQASFIELDWRKMsgDataRecordTypeShape createPTQASFIELDWRKMsgDataRecordTypeShape() {
        // The record type has no global element of its own. It gets only this plain constructor,
        // with no JAXBElement wrapper method.
        return new PTQASFIELDWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of {@link QASGETPRMPTTBLVALRESPTypeShape }
     *
     */
    public QASGETPRMPTTBLVALRESPTypeShape createQASGETPRMPTTBLVALRESPTypeShape() {
        return new QASGETPRMPTTBLVALRESPTypeShape();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASGETPRMPTTBLVALRESPTypeShape }{@code >} }
     *
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_RESP.VERSION_1", name = "QAS_GETPRMPTTBLVAL_RESP")
    public JAXBElement<QASGETPRMPTTBLVALRESPTypeShape> createQASGETPRMPTTBLVALRESP(QASGETPRMPTTBLVALRESPTypeShape value) {
        // A null scope declares a global element. The value is wrapped by reference, not copied.
        return new JAXBElement<QASGETPRMPTTBLVALRESPTypeShape>(_QASGETPRMPTTBLVALRESP_QNAME, QASGETPRMPTTBLVALRESPTypeShape.class, null, value);
    }

}
