package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req package.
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

    private final static QName _QASLISTQUERYPROMPTSREQ_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_REQ.VERSION_1", "QAS_LISTQUERYPROMPTS_REQ");
    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PTQASWRKMsgDataRecordTypeShape }
     * 
     */
    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        // The constructor sets no field. The required class attribute stays null, so getClazz
        // reports "R" until setClazz is called.
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of {@link QASLISTQUERYPROMPTSREQTypeShape }
     * 
     */
    public QASLISTQUERYPROMPTSREQTypeShape createQASLISTQUERYPROMPTSREQTypeShape() {
        // Returns a request with no PTQASWRK record. The record has to be created and set
        // separately.
        return new QASLISTQUERYPROMPTSREQTypeShape();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASLISTQUERYPROMPTSREQTypeShape }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_REQ.VERSION_1", name = "QAS_LISTQUERYPROMPTS_REQ")
    public JAXBElement<QASLISTQUERYPROMPTSREQTypeShape> createQASLISTQUERYPROMPTSREQ(QASLISTQUERYPROMPTSREQTypeShape value) {
        // Only the request shape gets a global element. The record type can appear only nested
        // under PTQASWRK.
        return new JAXBElement<QASLISTQUERYPROMPTSREQTypeShape>(_QASLISTQUERYPROMPTSREQ_QNAME, QASLISTQUERYPROMPTSREQTypeShape.class, null, value);
    }

}
