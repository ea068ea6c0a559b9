package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp package.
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

    private final static QName QASLISTQUERYFIELDSRESP_QNAME = new QName(
            "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_RESP.VERSION_1",
            "QAS_LISTQUERYFIELDS_RESP");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PTQASWRKMsgDataRecordTypeShape }
     * 
     */
    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        // This is the response record, distinct from the request class of the same name. It
        // carries the PTQASFIELDWRK list instead of the owner and connected-query values.
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of {@link PTQASFIELDWRKMsgDataRecordTypeShape }
     * 
     */
    public PTQASFIELDWRKMsgDataRecordTypeShape createPTQASFIELDWRKMsgDataRecordTypeShape() {
        return new PTQASFIELDWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of {@link QASLISTQUERYFIELDSRESPTypeShape }
     * 
     */
    public QASLISTQUERYFIELDSRESPTypeShape createQASLISTQUERYFIELDSRESPTypeShape() {
        return new QASLISTQUERYFIELDSRESPTypeShape();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link QASLISTQUERYFIELDSRESPTypeShape }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_RESP.VERSION_1", name = "QAS_LISTQUERYFIELDS_RESP")
    public JAXBElement<QASLISTQUERYFIELDSRESPTypeShape> createQASLISTQUERYFIELDSRESP(
            QASLISTQUERYFIELDSRESPTypeShape value) {
        // A null scope marks a global element. QASLISTQUERYFIELDSRESPTypeShape has no
        // @XmlRootElement, so marshal it through this wrapper.
        return new JAXBElement<QASLISTQUERYFIELDSRESPTypeShape>(QASLISTQUERYFIELDSRESP_QNAME,
            QASLISTQUERYFIELDSRESPTypeShape.class, null, value);
    }

}
