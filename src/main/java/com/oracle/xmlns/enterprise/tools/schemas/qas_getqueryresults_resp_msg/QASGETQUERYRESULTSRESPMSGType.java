/*
 * Holds the JAXB binding of the QAS_GETQUERYRESULTS_RESP_MSGType complex type, which has four
 * optional child elements, each from its own schema namespace. They are marshalled in propOrder
 * sequence: file response, WebRowSet, query, then status response. Field access means JAXB reads
 * and writes the fields directly, so the getters and setters below take no part in marshalling. No
 * field is marked required, and a null field is left out of the output. The class itself does not
 * limit how many of the four are set at once.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_resp_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_file_resp.QASQUERYRESULTSFILERESP;
import com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_status_resp.QASQUERYRESULTSSTATUSRESP;
import com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_xmlp_resp.Query;
import com.sun.java.xml.ns.jdbc.WebRowSet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *         Java class for QAS_GETQUERYRESULTS_RESP_MSGType 
 *         complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_GETQUERYRESULTS_RESP_MSGType", propOrder = {
    "qasqueryresultsfileresp",
    "webRowSet",
    "query",
    "qasqueryresultsstatusresp"
})
public class QASGETQUERYRESULTSRESPMSGType 
{
    // QAS_QUERYRESULTS_FILE_RESP
    @XmlElement(name = "QAS_QUERYRESULTS_FILE_RESP", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYRESULTS_FILE_RESP.VERSION_1")
    protected QASQUERYRESULTSFILERESP qasqueryresultsfileresp;
    
    // WEBROWSET
    @XmlElement(namespace = "http://java.sun.com/xml/ns/jdbc")
    protected WebRowSet webRowSet;
    
    // QUERY
    @XmlElement(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYRESULTS_XMLP_RESP.VERSION_1")
    protected Query query;
    
    // QAS_QUERYRESULTS_STATUS_RESP
    @XmlElement(name = "QAS_QUERYRESULTS_STATUS_RESP", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYRESULTS_STATUS_RESP.VERSION_1")
    protected QASQUERYRESULTSSTATUSRESP qasqueryresultsstatusresp;

    // Returns null when the message carried no QAS_QUERYRESULTS_FILE_RESP element.
    public QASQUERYRESULTSFILERESP getQASQUERYRESULTSFILERESP() 
    {
        return qasqueryresultsfileresp;
    }

    // Stores the reference as given; passing null drops the element from the next marshal.
    public void setQASQUERYRESULTSFILERESP(QASQUERYRESULTSFILERESP value) 
    {
        this.qasqueryresultsfileresp = value;
    }

    // The annotation on webRowSet gives no name, so the element name defaults to the field name,
    // webRowSet, in the jdbc namespace.
    public WebRowSet getWebRowSet() 
    {
        return webRowSet;
    }

    public void setWebRowSet(WebRowSet value) 
    {
        this.webRowSet = value;
    }

    // The element name defaults to the field name, query, in the QAS_QUERYRESULTS_XMLP_RESP
    // namespace.
    public Query getQuery() 
    {
        return query;
    }

    public void setQuery(Query value) 
    {
        this.query = value;
    }

    // Returns null when no status response element was present.
    public QASQUERYRESULTSSTATUSRESP getQASQUERYRESULTSSTATUSRESP() 
    {
        return qasqueryresultsstatusresp;
    }

    public void setQASQUERYRESULTSSTATUSRESP(QASQUERYRESULTSSTATUSRESP value) 
    {
        this.qasqueryresultsstatusresp = value;
    }
}
