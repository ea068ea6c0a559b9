package com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp_msg package.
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

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp_msg
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASLISTQUERYRESPMSGType }
     * 
     */
    public QASLISTQUERYRESPMSGType createQASLISTQUERYRESPMSGType() {
        return new QASLISTQUERYRESPMSGType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link QASLISTQUERYRESPMSGType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERY_RESP_MSG.VERSION_1", name = "QAS_LISTQUERY_RESP_MSG")
    public JAXBElement<QASLISTQUERYRESPMSGType> createQASLISTQUERYRESPMSG(QASLISTQUERYRESPMSGType value) {
        // A null scope marks this as a global element rather than one local to a type.
        // QASLISTQUERYRESPMSGType has no @XmlRootElement, so it must be wrapped here before it can
        // be marshalled on its own.
        return new JAXBElement<QASLISTQUERYRESPMSGType>(_QASLISTQUERYRESPMSG_QNAME, QASLISTQUERYRESPMSGType.class,
                null, value);
    }

    /**
     * Declaring this after the methods does no harm. Static fields are set when the class
     * initialises, before any factory method can run.
     */
    private final static QName _QASLISTQUERYRESPMSG_QNAME = new QName(
            "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERY_RESP_MSG.VERSION_1",
            "QAS_LISTQUERY_RESP_MSG");

}
