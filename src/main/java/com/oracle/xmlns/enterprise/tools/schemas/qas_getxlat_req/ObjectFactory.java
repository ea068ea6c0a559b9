package com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 *         This object contains factory methods for each 
 *         Java content interface and Java element interface 
 *         generated in the 
 *         com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req package. 
 *         An ObjectFactory allows you to programatically 
 *         construct new instances of the Java representation 
 *         for XML content. The Java representation of XML 
 *         content can consist of schema derived interfaces 
 *         and classes representing the binding of schema 
 *         type definitions, element declarations and model 
 *         groups.  Factory methods for each of these are 
 *         provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _QASGETXLATREQ_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETXLAT_REQ.VERSION_1", "QAS_GETXLAT_REQ");

    public ObjectFactory() {
    }

    /**
     * Create an instance of PTQASWRKMsgDataRecordTypeShape
     * 
     */
    public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
        // Only the nested record type is built here. Its FieldName and class values start as null.
        return new PTQASWRKMsgDataRecordTypeShape();
    }

    /**
     * Create an instance of QASGETXLATREQTypeShape
     * 
     */
    public QASGETXLATREQTypeShape createQASGETXLATREQTypeShape() {
        return new QASGETXLATREQTypeShape();
    }

    /**
     * Create an instance of JAXBElement<QASGETXLATREQTypeShape> value
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETXLAT_REQ.VERSION_1", name = "QAS_GETXLAT_REQ")
    public JAXBElement<QASGETXLATREQTypeShape> createQASGETXLATREQ(QASGETXLATREQTypeShape value) {
        // The null scope marks this as a global element declaration. A null value is accepted, and
        // the element then reports isNil() as true.
        return new JAXBElement<QASGETXLATREQTypeShape> (_QASGETXLATREQ_QNAME, QASGETXLATREQTypeShape.class, null, value);
    }
}
