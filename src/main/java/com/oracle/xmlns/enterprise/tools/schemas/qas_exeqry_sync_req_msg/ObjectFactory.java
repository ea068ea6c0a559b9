package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req_msg package.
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

    private final static QName _QASEXEQRYSYNCREQMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ_MSG.VERSION_1", "QAS_EXEQRY_SYNC_REQ_MSG");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req_msg
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASEXEQRYSYNCREQMSGType }
     * 
     */
    public QASEXEQRYSYNCREQMSGType createQASEXEQRYSYNCREQMSGType() {
        return new QASEXEQRYSYNCREQMSGType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link QASEXEQRYSYNCREQMSGType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ_MSG.VERSION_1", name = "QAS_EXEQRY_SYNC_REQ_MSG")
    public JAXBElement<QASEXEQRYSYNCREQMSGType> createQASEXEQRYSYNCREQMSG(QASEXEQRYSYNCREQMSGType value) {
        // The wrapper supplies the root element name, which the type itself lacks because it has
        // no @XmlRootElement. The null scope makes this a global element rather than one local to
        // another type.
        return new JAXBElement<QASEXEQRYSYNCREQMSGType>(_QASEXEQRYSYNCREQMSG_QNAME, QASEXEQRYSYNCREQMSGType.class, null, value);
    }

}
