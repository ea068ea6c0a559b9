package com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _QASGETQUERYRESULTSREQ_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETQUERYRESULTS_REQ.VERSION_1", "QAS_GETQUERYRESULTS_REQ");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASGETQUERYRESULTSREQTypeShape }
     *
     */
    public QASGETQUERYRESULTSREQTypeShape createQASGETQUERYRESULTSREQTypeShape() {
        return new QASGETQUERYRESULTSREQTypeShape();
    }

    /**
     * Create an instance of {@link PTQASWRKMsgDataRecordTypeShape }
     *
     */
    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        // PTQASWRKMsgDataRecordTypeShape has no global element, so only a plain instance factory
        // exists for it.
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASGETQUERYRESULTSREQTypeShape }{@code >} }
     *
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETQUERYRESULTS_REQ.VERSION_1", name = "QAS_GETQUERYRESULTS_REQ")
    public JAXBElement<QASGETQUERYRESULTSREQTypeShape> createQASGETQUERYRESULTSREQ(QASGETQUERYRESULTSREQTypeShape value) {
        // A null scope means a global element, and the value is wrapped by reference, not copied.
        // A new request still needs PTQASWRK set before it is complete.
        return new JAXBElement<QASGETQUERYRESULTSREQTypeShape>(_QASGETQUERYRESULTSREQ_QNAME, QASGETQUERYRESULTSREQTypeShape.class, null, value);
    }

}
