package com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_resp_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 *         This object contains factory methods for each 
 *         Java content interface and Java element interface 
 *         generated in the 
 *         com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_resp_msg package. 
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
public class ObjectFactory 
{
    private final static QName _QASGETQUERYRESULTSRESPMSG_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETQUERYRESULTS_RESP_MSG.VERSION_1", "QAS_GETQUERYRESULTS_RESP_MSG");

    public ObjectFactory() 
    {
    }

    /**
     * Create an instance of QASGETQUERYRESULTSRESPMSGType
     * 
     */
    public QASGETQUERYRESULTSRESPMSGType createQASGETQUERYRESULTSRESPMSGType() 
    {
        return new QASGETQUERYRESULTSRESPMSGType();
    }

    /**
     * Create an instance of JAXBElement<QASGETQUERYRESULTSRESPMSGType> value
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETQUERYRESULTS_RESP_MSG.VERSION_1", name = "QAS_GETQUERYRESULTS_RESP_MSG")
    public JAXBElement<QASGETQUERYRESULTSRESPMSGType> createQASGETQUERYRESULTSRESPMSG(QASGETQUERYRESULTSRESPMSGType value) 
    {
        // The null scope marks this as a global element declaration. A null value is accepted, and
        // the element then reports isNil() as true.
        return new JAXBElement<QASGETQUERYRESULTSRESPMSGType> (_QASGETQUERYRESULTSRESPMSG_QNAME, QASGETQUERYRESULTSRESPMSGType.class, null, value);
    }
}
