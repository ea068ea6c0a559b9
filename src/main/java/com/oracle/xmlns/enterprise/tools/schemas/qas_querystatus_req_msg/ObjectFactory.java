package com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req_msg package. 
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

    private final static QName _QASQUERYSTATUSREQMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_REQ_MSG.VERSION_1", "QAS_QUERYSTATUS_REQ_MSG");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req_msg
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASQUERYSTATUSREQMSGType }
     * 
     */
    public QASQUERYSTATUSREQMSGType createQASQUERYSTATUSREQMSGType() {
        // The message type has no @XmlRootElement, so to marshal it, pass it to
        // createQASQUERYSTATUSREQMSG.
        return new QASQUERYSTATUSREQMSGType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASQUERYSTATUSREQMSGType }{@code >}
     * 
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link QASQUERYSTATUSREQMSGType }{@code >}
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_REQ_MSG.VERSION_1", name = "QAS_QUERYSTATUS_REQ_MSG")
    public JAXBElement<QASQUERYSTATUSREQMSGType> createQASQUERYSTATUSREQMSG(QASQUERYSTATUSREQMSGType value) {
        // The null scope makes this a global element. The value is wrapped as given, and a null
        // value gives an element with nil content.
        return new JAXBElement<QASQUERYSTATUSREQMSGType>(_QASQUERYSTATUSREQMSG_QNAME, QASQUERYSTATUSREQMSGType.class, null, value);
    }

}
