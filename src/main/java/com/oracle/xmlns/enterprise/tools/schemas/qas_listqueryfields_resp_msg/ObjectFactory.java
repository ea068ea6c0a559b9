package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp_msg package.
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

    private final static QName _QASLISTQUERYFIELDSRESPMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_RESP_MSG.VERSION_1", "QAS_LISTQUERYFIELDS_RESP_MSG");
    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp_msg
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASLISTQUERYFIELDSRESPMSGType }
     * 
     */
    public QASLISTQUERYFIELDSRESPMSGType createQASLISTQUERYFIELDSRESPMSGType() {
        // Returns an empty message whose list is created on first read of the getter.
        return new QASLISTQUERYFIELDSRESPMSGType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASLISTQUERYFIELDSRESPMSGType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_RESP_MSG.VERSION_1", name = "QAS_LISTQUERYFIELDS_RESP_MSG")
    public JAXBElement<QASLISTQUERYFIELDSRESPMSGType> createQASLISTQUERYFIELDSRESPMSG(QASLISTQUERYFIELDSRESPMSGType value) {
        // The message type has no @XmlRootElement, so it must be wrapped in this element before a
        // marshaller can write it as a document. The null scope makes it a global element.
        return new JAXBElement<QASLISTQUERYFIELDSRESPMSGType>(_QASLISTQUERYFIELDSRESPMSG_QNAME, QASLISTQUERYFIELDSRESPMSGType.class, null, value);
    }

}
