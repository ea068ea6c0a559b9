package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req_msg package. <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The
 * Java representation of XML content can consist of schema derived interfaces and classes representing the binding of
 * schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this
 * class.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _QASEXEQRYASYNCREQMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_ASYNC_REQ_MSG.VERSION_1", "QAS_EXEQRY_ASYNC_REQ_MSG");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req_msg
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASEXEQRYASYNCREQMSGType }
     *
     */
    public QASEXEQRYASYNCREQMSGType createQASEXEQRYASYNCREQMSGType() {
        return new QASEXEQRYASYNCREQMSGType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASEXEQRYASYNCREQMSGType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_ASYNC_REQ_MSG.VERSION_1", name = "QAS_EXEQRY_ASYNC_REQ_MSG")
    public JAXBElement<QASEXEQRYASYNCREQMSGType> createQASEXEQRYASYNCREQMSG(QASEXEQRYASYNCREQMSGType value) {
        // The class has no root-element annotation, so this wrapper is what lets it be marshalled
        // as a document root. A null scope makes the declaration global.
        return new JAXBElement<QASEXEQRYASYNCREQMSGType>(_QASEXEQRYASYNCREQMSG_QNAME, QASEXEQRYASYNCREQMSGType.class, null, value);
    }

}
