package com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_resp_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_resp_msg package. 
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

    private final static QName _QASLISTUSERRESPMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSER_RESP_MSG.VERSION_1", "QAS_LISTUSER_RESP_MSG");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_resp_msg
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASLISTUSERRESPMSGType }
     * 
     */
    public QASLISTUSERRESPMSGType createQASLISTUSERRESPMSGType() {
        return new QASLISTUSERRESPMSGType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASLISTUSERRESPMSGType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSER_RESP_MSG.VERSION_1", name = "QAS_LISTUSER_RESP_MSG")
    public JAXBElement<QASLISTUSERRESPMSGType> createQASLISTUSERRESPMSG(QASLISTUSERRESPMSGType value) {
        // A null scope makes JAXBElement treat the element as global rather than local to an
        // enclosing type. A null value yields an element that reports itself as nil.
        return new JAXBElement<QASLISTUSERRESPMSGType>(_QASLISTUSERRESPMSG_QNAME, QASLISTUSERRESPMSGType.class, null, value);
    }

}
