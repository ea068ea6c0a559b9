package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _QASLISTQUERYPROMPTSRESP_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_RESP.VERSION_1", "QAS_LISTQUERYPROMPTS_RESP");
    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASLISTQUERYPROMPTSRESPTypeShape }
     * 
     */
    public QASLISTQUERYPROMPTSRESPTypeShape createQASLISTQUERYPROMPTSRESPTypeShape() {
        return new QASLISTQUERYPROMPTSRESPTypeShape();
    }

    /**
     * Create an instance of {@link PTQASWRKMsgDataRecordTypeShape }
     * 
     */
    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        // This PTQASWRKMsgDataRecordTypeShape is the class in this package, holding a prompt list.
        // It is not the request record of the same XML type name, which lives in another
        // namespace.
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of {@link PTQASPRMPTWRKMsgDataRecordTypeShape }
     * 
     */
    public PTQASPRMPTWRKMsgDataRecordTypeShape createPTQASPRMPTWRKMsgDataRecordTypeShape() {
        // Returns a prompt record with every field null. The class attribute reads as "R" only
        // through its getter.
        return new PTQASPRMPTWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASLISTQUERYPROMPTSRESPTypeShape }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_RESP.VERSION_1", name = "QAS_LISTQUERYPROMPTS_RESP")
    public JAXBElement<QASLISTQUERYPROMPTSRESPTypeShape> createQASLISTQUERYPROMPTSRESP(QASLISTQUERYPROMPTSRESPTypeShape value) {
        // Only the response shape has a global element. Both record types appear only nested
        // inside it.
        return new JAXBElement<QASLISTQUERYPROMPTSRESPTypeShape>(_QASLISTQUERYPROMPTSRESP_QNAME, QASLISTQUERYPROMPTSRESPTypeShape.class, null, value);
    }

}
