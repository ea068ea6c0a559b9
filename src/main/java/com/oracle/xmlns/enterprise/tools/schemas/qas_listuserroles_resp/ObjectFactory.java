package com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp package. 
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

    private final static QName _QASLISTUSERROLESRESP_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSERROLES_RESP.VERSION_1", "QAS_LISTUSERROLES_RESP");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PTQASWRKMsgDataRecordTypeShape }
     * 
     */
    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        // This PTQASWRKMsgDataRecordTypeShape is a separate class from the one in
        // qas_listuserroles_req, even though the XML type name is the same. The two have different
        // fields and namespaces, so they cannot be swapped for one another.
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of {@link QASLISTUSERROLESRESPTypeShape }
     * 
     */
    public QASLISTUSERROLESRESPTypeShape createQASLISTUSERROLESRESPTypeShape() {
        return new QASLISTUSERROLESRESPTypeShape();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASLISTUSERROLESRESPTypeShape }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSERROLES_RESP.VERSION_1", name = "QAS_LISTUSERROLES_RESP")
    public JAXBElement<QASLISTUSERROLESRESPTypeShape> createQASLISTUSERROLESRESP(QASLISTUSERROLESRESPTypeShape value) {
        // A null scope marks the element as global. A null value gives a nil element.
        return new JAXBElement<QASLISTUSERROLESRESPTypeShape>(_QASLISTUSERROLESRESP_QNAME, QASLISTUSERROLESRESPTypeShape.class, null, value);
    }

}
