package com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp_msg package. 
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

    private final static QName _QASQUERYSTATUSRESPMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_RESP_MSG.VERSION_1", "QAS_QUERYSTATUS_RESP_MSG");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp_msg
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASQUERYSTATUSRESPMSGType }
     * 
     */
    public QASQUERYSTATUSRESPMSGType createQASQUERYSTATUSRESPMSGType() {
        // Returns an empty message whose inner response is null.
        return new QASQUERYSTATUSRESPMSGType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASQUERYSTATUSRESPMSGType }{@code >}
     * 
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link QASQUERYSTATUSRESPMSGType }{@code >}
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_RESP_MSG.VERSION_1", name = "QAS_QUERYSTATUS_RESP_MSG")
    public JAXBElement<QASQUERYSTATUSRESPMSGType> createQASQUERYSTATUSRESPMSG(QASQUERYSTATUSRESPMSGType value) {
        // QASQUERYSTATUSRESPMSGType has no @XmlRootElement, so this wrapper is needed to marshal
        // it. The null scope declares a global element.
        return new JAXBElement<QASQUERYSTATUSRESPMSGType>(_QASQUERYSTATUSRESPMSG_QNAME, QASQUERYSTATUSRESPMSGType.class, null, value);
    }

}
