package com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req package. 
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

    private final static QName _QASLISTUSERROLESREQ_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSERROLES_REQ.VERSION_1", "QAS_LISTUSERROLES_REQ");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PTQASWRKMsgDataRecordTypeShape }
     * 
     */
    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        // The new record has userName, searchString and clazz all null. getClazz still reports
        // "R", but the attribute is left out when marshalling until setClazz is called.
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of {@link QASLISTUSERROLESREQTypeShape }
     * 
     */
    public QASLISTUSERROLESREQTypeShape createQASLISTUSERROLESREQTypeShape() {
        // The new wrapper holds no PTQASWRK record, so getPTQASWRK returns null until one is set.
        return new QASLISTUSERROLESREQTypeShape();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASLISTUSERROLESREQTypeShape }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSERROLES_REQ.VERSION_1", name = "QAS_LISTUSERROLES_REQ")
    public JAXBElement<QASLISTUSERROLESREQTypeShape> createQASLISTUSERROLESREQ(QASLISTUSERROLESREQTypeShape value) {
        // A null scope marks the element as global. A null value gives a nil element.
        return new JAXBElement<QASLISTUSERROLESREQTypeShape>(_QASLISTUSERROLESREQ_QNAME, QASLISTUSERROLESREQTypeShape.class, null, value);
    }

}
