/*
 * Declares the contract for a single one-way SOAP callback that delivers a query results message,
 * as a JAX-WS endpoint interface with no implementation of its own. A runtime builds a proxy from
 * it or binds an implementation to it. The annotations fix the port type name and namespace, the
 * BARE parameter style and the JAXB classes needed to read the message. The one method takes the
 * results message and returns nothing, so a handler gets control once per incoming callback and
 * the sender waits for no reply.
 */
package com.oracle.xmlns.enterprise.tools.services.qas_qry_service;

import com.oracle.xmlns.enterprise.tools.schemas.qas_field_props_resp_msg.ObjectFactory;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_resp_msg.QASGETQUERYRESULTSRESPMSGType;

import javax.jws.Oneway;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * The name and targetNamespace set the WSDL port type this interface maps to, and they must match
 * the WSDL for a runtime to bind it; the Java interface name plays no part in that mapping. The
 * BARE parameter style on the next line sends the method's single parameter as the whole SOAP body
 * element, with no wrapper element named after the operation. That is why the parameter carries
 * its own element name and namespace.
 */
@WebService(name = "QAS_QRY_SERVICE_CallbackPortType", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/services/QAS_QRY_SERVICE.1")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({
    // XmlSeeAlso brings every listed ObjectFactory into the JAXB context built for this port.
    // Their request, response, addressing and rowset types can then be marshalled, not only the
    // result type named in the method signature. The unqualified ObjectFactory here resolves
    // through the import to the field-properties response factory. The other entries are fully
    // qualified because they share the simple name ObjectFactory and one import cannot cover them
    // all. Removing an entry can leave the types it registers unknown to the context, unless
    // another listed class reaches them.
    ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_login_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_query_delete_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_tree_details_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_records_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_authtoken_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_tree_details_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_fields_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_login_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_file_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_trees_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_xmlp_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_fields_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_records_resp_msg.ObjectFactory.class,
    org.xmlsoap.schemas.ws._2003._03.addressing.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_authtoken_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_field_props_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_related_records_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_related_records_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_status_resp.ObjectFactory.class,
    com.sun.java.xml.ns.jdbc.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_trees_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_query_delete_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp.ObjectFactory.class
})
public interface QASQRYSERVICECallbackPortType {


    // operationName and action have to equal the WSDL operation name and the SOAPAction value the
    // sender uses, because the runtime matches incoming messages against them. Oneway means no
    // SOAP response is returned, so the method has to stay void and declare no checked exceptions,
    // and a failure inside an implementation is not reported back to the sender as a fault. The
    // WebParam name and namespace identify the QAS_GETQUERYRESULTS_RESP_MSG body element in its
    // versioned schema namespace, and partName ties the parameter to the WSDL message part called
    // parameter.
    @WebMethod(operationName = "QAS_EXECUTEQRYASYNC_OPER_CALLBACK", action = "QAS_EXECUTEQRYASYNC_OPER_CALLBACK.VERSION_1")
    @Oneway
    public void qasEXECUTEQRYASYNCOPERCALLBACK(
        @WebParam(name = "QAS_GETQUERYRESULTS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETQUERYRESULTS_RESP_MSG.VERSION_1", partName = "parameter")
        QASGETQUERYRESULTSRESPMSGType parameter);

}
