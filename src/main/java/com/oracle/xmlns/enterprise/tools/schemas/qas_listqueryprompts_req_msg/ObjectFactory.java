package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req_msg package.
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

    private final static QName _QASLISTQUERYPROMPTSREQMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_REQ_MSG.VERSION_1", "QAS_LISTQUERYPROMPTS_REQ_MSG");
    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req_msg
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASLISTQUERYPROMPTSREQMSGType }
     * 
     */
    public QASLISTQUERYPROMPTSREQMSGType createQASLISTQUERYPROMPTSREQMSGType() {
        // Returns a message whose inner request is null until set.
        return new QASLISTQUERYPROMPTSREQMSGType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASLISTQUERYPROMPTSREQMSGType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_REQ_MSG.VERSION_1", name = "QAS_LISTQUERYPROMPTS_REQ_MSG")
    public JAXBElement<QASLISTQUERYPROMPTSREQMSGType> createQASLISTQUERYPROMPTSREQMSG(QASLISTQUERYPROMPTSREQMSGType value) {
        // The message type has no @XmlRootElement, so it must be wrapped here before it can be
        // marshalled as a document.
        return new JAXBElement<QASLISTQUERYPROMPTSREQMSGType>(_QASLISTQUERYPROMPTSREQMSG_QNAME, QASLISTQUERYPROMPTSREQMSGType.class, null, value);
    }

}
