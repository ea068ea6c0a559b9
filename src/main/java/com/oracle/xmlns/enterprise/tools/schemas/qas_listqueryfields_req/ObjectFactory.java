package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_req package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName QASLISTQUERYFIELDSREQ_QNAME = new QName(
            "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_REQ.VERSION_1",
            "QAS_LISTQUERYFIELDS_REQ");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_req
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASLISTQUERYFIELDSREQTypeShape }
     * 
     */
    public QASLISTQUERYFIELDSREQTypeShape createQASLISTQUERYFIELDSREQTypeShape() {
        return new QASLISTQUERYFIELDSREQTypeShape();
    }

    /**
     * Create an instance of {@link PTQASWRKMsgDataRecordTypeShape }
     * 
     */
    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        // This is the request record. The response package has a class of the same name with
        // different content, bound to another namespace, and the two are not interchangeable.
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link QASLISTQUERYFIELDSREQTypeShape }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_REQ.VERSION_1", name = "QAS_LISTQUERYFIELDS_REQ")
    public JAXBElement<QASLISTQUERYFIELDSREQTypeShape> createQASLISTQUERYFIELDSREQ(
            QASLISTQUERYFIELDSREQTypeShape value) {
        // A null scope marks a global element. QASLISTQUERYFIELDSREQTypeShape has no
        // @XmlRootElement, so marshal it through this wrapper.
        return new JAXBElement<QASLISTQUERYFIELDSREQTypeShape>(QASLISTQUERYFIELDSREQ_QNAME,
            QASLISTQUERYFIELDSREQTypeShape.class, null, value);
    }

}
