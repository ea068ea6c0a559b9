package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB reads this registry when it builds a context for the package. The XmlElementDecl method
 * lets the QAS_LISTQUERYPROMPTS_RESP_MSG root element unmarshal to a JAXBElement.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The namespace, version suffix included, and the local name must match the document root
     * exactly. Otherwise unmarshalling does not recognise the element.
     */
    private final static QName _QASLISTQUERYPROMPTSRESPMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_RESP_MSG.VERSION_1", "QAS_LISTQUERYPROMPTS_RESP_MSG");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp_msg
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASLISTQUERYPROMPTSRESPMSGType }
     * 
     */
    public QASLISTQUERYPROMPTSRESPMSGType createQASLISTQUERYPROMPTSRESPMSGType() {
        return new QASLISTQUERYPROMPTSRESPMSGType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASLISTQUERYPROMPTSRESPMSGType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_RESP_MSG.VERSION_1", name = "QAS_LISTQUERYPROMPTS_RESP_MSG")
    public JAXBElement<QASLISTQUERYPROMPTSRESPMSGType> createQASLISTQUERYPROMPTSRESPMSG(QASLISTQUERYPROMPTSRESPMSGType value) {
        // A null scope declares a global element, which can serve as a document root.
        return new JAXBElement<QASLISTQUERYPROMPTSRESPMSGType>(_QASLISTQUERYPROMPTSRESPMSG_QNAME, QASLISTQUERYPROMPTSRESPMSGType.class, null, value);
    }

}
