package com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp package. 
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

    private final static QName _QASQUERYSTATUSRESP_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_RESP.VERSION_1", "QAS_QUERYSTATUS_RESP");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASQUERYSTATUSRESPTypeShape }
     * 
     */
    public QASQUERYSTATUSRESPTypeShape createQASQUERYSTATUSRESPTypeShape() {
        // Returns an empty response whose PTQASSTATWRK record is null. Fill it before marshalling.
        return new QASQUERYSTATUSRESPTypeShape();
    }

    /**
     * Create an instance of {@link PTQASSTATWRKMsgDataRecordTypeShape }
     * 
     */
    public PTQASSTATWRKMsgDataRecordTypeShape createPTQASSTATWRKMsgDataRecordTypeShape() {
        // All fields start null, and getClazz reports R until a class is set.
        return new PTQASSTATWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASQUERYSTATUSRESPTypeShape }{@code >}
     * 
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link QASQUERYSTATUSRESPTypeShape }{@code >}
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_RESP.VERSION_1", name = "QAS_QUERYSTATUS_RESP")
    public JAXBElement<QASQUERYSTATUSRESPTypeShape> createQASQUERYSTATUSRESP(QASQUERYSTATUSRESPTypeShape value) {
        // The response type has no @XmlRootElement, so marshalling it directly needs this wrapper.
        // The null scope declares a global element.
        return new JAXBElement<QASQUERYSTATUSRESPTypeShape>(_QASQUERYSTATUSRESP_QNAME, QASQUERYSTATUSRESPTypeShape.class, null, value);
    }

}
