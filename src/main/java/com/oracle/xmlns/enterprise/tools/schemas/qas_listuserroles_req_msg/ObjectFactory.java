package com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req_msg package. 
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

    private final static QName _QASLISTUSERROLESREQMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSERROLES_REQ_MSG.VERSION_1", "QAS_LISTUSERROLES_REQ_MSG");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req_msg
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASLISTUSERROLESREQMSGType }
     * 
     */
    public QASLISTUSERROLESREQMSGType createQASLISTUSERROLESREQMSGType() {
        // The new message holds no QAS_LISTUSERROLES_REQ body, so its getter returns null until
        // one is set.
        return new QASLISTUSERROLESREQMSGType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASLISTUSERROLESREQMSGType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSERROLES_REQ_MSG.VERSION_1", name = "QAS_LISTUSERROLES_REQ_MSG")
    public JAXBElement<QASLISTUSERROLESREQMSGType> createQASLISTUSERROLESREQMSG(QASLISTUSERROLESREQMSGType value) {
        // A null scope marks the element as global. A null value gives a nil element.
        return new JAXBElement<QASLISTUSERROLESREQMSGType>(_QASLISTUSERROLESREQMSG_QNAME, QASLISTUSERROLESREQMSGType.class, null, value);
    }

}
