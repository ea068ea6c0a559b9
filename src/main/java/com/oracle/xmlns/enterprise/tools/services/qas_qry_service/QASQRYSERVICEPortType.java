/*
 * Declares the client/server contract for a SOAP query service as a JAX-WS endpoint interface,
 * with no logic of its own. Each method stands for one WSDL operation, and its annotations tie a
 * Java request type to a request element and a response type to a response element. The interface
 * uses document/literal bare binding, so every method takes a single argument that is the whole
 * SOAP body element. The one-way async execute operation returns void and sends no reply. A JAXB
 * context built from the listed object factories marshals and unmarshals all of these messages.
 */
package com.oracle.xmlns.enterprise.tools.services.qas_qry_service;

import com.oracle.xmlns.enterprise.tools.schemas.qas_authtoken_req_msg.QASAUTHTOKENREQMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_authtoken_resp_msg.QASAUTHTOKENRESPMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_req_msg.QASCANCELQUERYREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_resp_msg.QASCANCELQUERYRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req_msg.QASEXEQRYASYNCREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req_msg.QASEXEQRYSYNCREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req_msg.QASEXEQRYSYNCPOLLREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp_msg.QASEXEQRYSYNCPOLLRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_field_props_req_msg.QASFIELDPROPSREQMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_field_props_resp_msg.ObjectFactory;
import com.oracle.xmlns.enterprise.tools.schemas.qas_field_props_resp_msg.QASFIELDPROPSRESPMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_fields_req_msg.QASFIELDSREQMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_fields_resp_msg.QASFIELDSRESPMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req_msg.QASGETPRMPTTBLVALREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp_msg.QASGETPRMPTTBLVALRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req_msg.QASGETQUERYRESULTSREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_resp_msg.QASGETQUERYRESULTSRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req_msg.QASGETXLATREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp_msg.QASGETXLATRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_req_msg.QASHIERARCHYRECORDSREQMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_resp_msg.QASHIERARCHYRECORDSRESPMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req_msg.QASLISTQUERYREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp_msg.QASLISTQUERYRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_req_msg.QASLISTQUERYFIELDSREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp_msg.QASLISTQUERYFIELDSRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req_msg.QASLISTQUERYPROMPTSREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp_msg.QASLISTQUERYPROMPTSRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req_msg.QASLISTROLEREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp_msg.QASLISTROLERESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_req_msg.QASLISTROLEUSERSREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_resp_msg.QASLISTROLEUSERSRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_req_msg.QASLISTUSERREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_resp_msg.QASLISTUSERRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req_msg.QASLISTUSERROLESREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp_msg.QASLISTUSERROLESRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_login_resp_msg.QASLOGINRESPMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_query_delete_req_msg.QASQUERYDELETEREQMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_query_delete_resp_msg.QASQUERYDELETERESPMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_req_msg.QASQUERYDETAILSREQMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_resp_msg.QASQUERYDETAILSRESPMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_req_msg.QASQUERYSAVEREQMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_resp_msg.QASQUERYSAVERESPMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req_msg.QASQUERYSTATUSREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp_msg.QASQUERYSTATUSRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_req_msg.QASRECORDDEFNREQMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_resp_msg.QASRECORDDEFNRESPMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_records_req_msg.QASRECORDSREQMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_records_resp_msg.QASRECORDSRESPMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_related_records_req_msg.QASRELATEDRECORDSREQMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_related_records_resp_msg.QASRELATEDRECORDSRESPMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_tree_details_req_msg.QASTREEDETAILSREQMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_tree_details_resp_msg.QASTREEDETAILSRESPMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_trees_req_msg.QASTREESREQMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_trees_resp_msg.QASTREESRESPMSG;

import javax.jws.Oneway;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * The portType name and namespace here, and the operation names, action strings and element
 * namespaces on each method, must match the service's WSDL character for character. Keep them as
 * written even where their spelling or version suffix differs from their neighbours. Because the
 * binding style is bare, each method may declare only one body parameter, which maps straight to
 * the body element. Adding a second non-header parameter, or wrapping the existing one, would
 * break that mapping. Generated proxies resolve operations by these names, so renaming a Java
 * method is harmless, but changing an annotation value changes the wire contract.
 */
@WebService(name = "QAS_QRY_SERVICE_PortType", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/services/QAS_QRY_SERVICE.1")
@XmlSeeAlso({
    // These factories put schema types into the JAXB context that the method signatures alone
    // would not reach. The login operation declares its argument as Object, so its concrete
    // request class can only be marshalled if its package's factory is registered here. Several
    // response-variant, addressing and jdbc packages also appear only in this list. This first
    // entry is unqualified because it resolves to the imported field-properties response factory.
    // Every other schema package defines a class with the same simple name, so the rest must stay
    // fully qualified. If an entry is dropped, elements from its package become unknown to JAXB at
    // marshal or unmarshal time.
    ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_related_records_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_login_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_trees_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_tree_details_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp_msg.ObjectFactory.class,
    org.xmlsoap.schemas.ws._2003._03.addressing.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_query_delete_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_xmlp_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_tree_details_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_authtoken_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_field_props_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_authtoken_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_status_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_login_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_trees_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_query_delete_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_records_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_records_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_fields_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_req.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_file_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_related_records_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_fields_req_msg.ObjectFactory.class,
    com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req_msg.ObjectFactory.class,
    com.sun.java.xml.ns.jdbc.ObjectFactory.class
})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface QASQRYSERVICEPortType {

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp_msg.QASQUERYSTATUSRESPMSGType
     */
    @WebMethod(operationName = "QAS_QUERYSTATUS_OPER", action = "QAS_QUERYSTATUS.VERSION_1")
    @WebResult(name = "QAS_QUERYSTATUS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_RESP_MSG.VERSION_1", partName = "parameter")
    public QASQUERYSTATUSRESPMSGType qasQUERYSTATUSOPER(
        @WebParam(name = "QAS_QUERYSTATUS_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_REQ_MSG.VERSION_1", partName = "parameter")
        QASQUERYSTATUSREQMSGType request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_resp_msg.QASCANCELQUERYRESPMSGType
     */
    @WebMethod(operationName = "QAS_CANCELQUERY_OPER", action = "QAS_CANCELQUERY.VERSION_1")
    @WebResult(name = "QAS_CANCELQUERY_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_CANCELQUERY_RESP_MSG.VERSION_1", partName = "parameter")
    public QASCANCELQUERYRESPMSGType qasCANCELQUERYOPER(
        @WebParam(name = "QAS_CANCELQUERY_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_CANCELQUERY_REQ_MSG.VERSION_1", partName = "parameter")
        QASCANCELQUERYREQMSGType request);

    /**
     *
     * @param userVerificationAttempt
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_login_resp_msg.QASLOGINRESPMSG
     */
    @WebMethod(operationName = "QAS_LOGIN_OPER", action = "QAS_LOGIN_OPER.VERSION_1")
    @WebResult(name = "QAS_LOGIN_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LOGIN_RESP_MSG.VERSION_1", partName = "parameter")
    public QASLOGINRESPMSG qasLOGINOPER(
        @WebParam(name = "UserVerificationAttempt", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LOGIN_REQ_MSG.VERSION_1", partName = "parameter")
        Object userVerificationAttempt);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_resp_msg.QASGETQUERYRESULTSRESPMSGType
     */
    @WebMethod(operationName = "QAS_EXECUTEQRYSYNC_OPER", action = "QAS_EXECUTEQRYSYNC.VERSION_1")
    @WebResult(name = "QAS_GETQUERYRESULTS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETQUERYRESULTS_RESP_MSG.VERSION_1", partName = "parameter")
    public QASGETQUERYRESULTSRESPMSGType qasEXECUTEQRYSYNCOPER(
        @WebParam(name = "QAS_EXEQRY_SYNC_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ_MSG.VERSION_1", partName = "parameter")
        QASEXEQRYSYNCREQMSGType request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp_msg.QASLISTUSERROLESRESPMSGType
     */
    @WebMethod(operationName = "QAS_LISTUSERROLES_OPER", action = "QAS_LISTUSERROLES.VERSION_1")
    @WebResult(name = "QAS_LISTUSERROLES_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSERROLES_RESP_MSG.VERSION_1", partName = "parameter")
    public QASLISTUSERROLESRESPMSGType qasLISTUSERROLESOPER(
        @WebParam(name = "QAS_LISTUSERROLES_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSERROLES_REQ_MSG.VERSION_1", partName = "parameter")
        QASLISTUSERROLESREQMSGType request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp_msg.QASLISTQUERYRESPMSGType
     */
    @WebMethod(operationName = "QAS_LISTQUERY_OPER", action = "QAS_LISTQUERY.VERSION_1")
    @WebResult(name = "QAS_LISTQUERY_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERY_RESP_MSG.VERSION_1", partName = "parameter")
    public QASLISTQUERYRESPMSGType qasLISTQUERYOPER(
        @WebParam(name = "QAS_LISTQUERY_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERY_REQ_MSG.VERSION_1", partName = "parameter")
        QASLISTQUERYREQMSGType request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_records_resp_msg.QASRECORDSRESPMSG
     */
    @WebMethod(operationName = "QAS_RECORDS_OPER", action = "QAS_RECORDS_OPER.VERSION_1")
    @WebResult(name = "QAS_RECORDS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_RECORDS_RESP_MSG.VERSION_1", partName = "parameter")
    public QASRECORDSRESPMSG qasRECORDSOPER(
        @WebParam(name = "QAS_RECORDS_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_RECORDS_REQ_MSG.VERSION_1", partName = "parameter")
        QASRECORDSREQMSG request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp_msg.QASLISTQUERYPROMPTSRESPMSGType
     */
    @WebMethod(operationName = "QAS_LISTQUERYPROMPTS_OPER", action = "QAS_LISTQUERYPROMPTS.VERSION_1")
    @WebResult(name = "QAS_LISTQUERYPROMPTS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_RESP_MSG.VERSION_1", partName = "parameter")
    public QASLISTQUERYPROMPTSRESPMSGType qasLISTQUERYPROMPTSOPER(
        @WebParam(name = "QAS_LISTQUERYPROMPTS_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_REQ_MSG.VERSION_1", partName = "parameter")
        QASLISTQUERYPROMPTSREQMSGType request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_resp_msg.QASHIERARCHYRECORDSRESPMSG
     */
    @WebMethod(operationName = "QAS_HIERARCHY_RECORDS_OPER", action = "QAS_HIERARCHY_RECORDS_OPER.v1")
    @WebResult(name = "QAS_HIERARCHY_RECORDS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_HIERARCHY_RECORDS_RESP_MSG.VERSION_1", partName = "parameter")
    public QASHIERARCHYRECORDSRESPMSG qasHIERARCHYRECORDSOPER(
        @WebParam(name = "QAS_HIERARCHY_RECORDS_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_HIERARCHY_RECORDS_REQ_MSG.VERSION_1", partName = "parameter")
        QASHIERARCHYRECORDSREQMSG request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_trees_resp_msg.QASTREESRESPMSG
     */
    @WebMethod(operationName = "QAS_TREES_OPER", action = "QAS_TREES_OPER.VERSION_1")
    @WebResult(name = "QAS_TREES_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_TREES_RESP_MSG.VERSION_1", partName = "parameter")
    public QASTREESRESPMSG qasTREESOPER(
        @WebParam(name = "QAS_TREES_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_TREES_REQ_MSG.VERSION_1", partName = "parameter")
        QASTREESREQMSG request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_resp_msg.QASLISTROLEUSERSRESPMSGType
     */
    @WebMethod(operationName = "QAS_LISTROLEUSERS_OPER", action = "QAS_LISTROLEUSERS.VERSION_1")
    @WebResult(name = "QAS_LISTROLEUSERS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLEUSERS_RESP_MSG.VERSION_1", partName = "parameter")
    public QASLISTROLEUSERSRESPMSGType qasLISTROLEUSERSOPER(
        @WebParam(name = "QAS_LISTROLEUSERS_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLEUSERS_REQ_MSG.VERSION_1", partName = "parameter")
        QASLISTROLEUSERSREQMSGType request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_resp_msg.QASGETQUERYRESULTSRESPMSGType
     */
    @WebMethod(operationName = "QAS_GETQUERYRESULTS_OPER", action = "QAS_GETQUERYRESULTS.VERSION_1")
    @WebResult(name = "QAS_GETQUERYRESULTS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETQUERYRESULTS_RESP_MSG.VERSION_1", partName = "parameter")
    public QASGETQUERYRESULTSRESPMSGType qasGETQUERYRESULTSOPER(
        @WebParam(name = "QAS_GETQUERYRESULTS_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETQUERYRESULTS_REQ_MSG.VERSION_1", partName = "parameter")
        QASGETQUERYRESULTSREQMSGType request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp_msg.QASLISTQUERYFIELDSRESPMSGType
     */
    @WebMethod(operationName = "QAS_LISTQUERYFIELDS_OPER", action = "QAS_LISTQUERYFIELDS.VERSION_1")
    @WebResult(name = "QAS_LISTQUERYFIELDS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_RESP_MSG.VERSION_1", partName = "parameter")
    public QASLISTQUERYFIELDSRESPMSGType qasLISTQUERYFIELDSOPER(
        @WebParam(name = "QAS_LISTQUERYFIELDS_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_REQ_MSG.VERSION_1", partName = "parameter")
        QASLISTQUERYFIELDSREQMSGType request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_resp_msg.QASLISTUSERRESPMSGType
     */
    @WebMethod(operationName = "QAS_LISTUSER_OPER", action = "QAS_LISTUSER.VERSION_1")
    @WebResult(name = "QAS_LISTUSER_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSER_RESP_MSG.VERSION_1", partName = "parameter")
    public QASLISTUSERRESPMSGType qasLISTUSEROPER(
        @WebParam(name = "QAS_LISTUSER_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSER_REQ_MSG.VERSION_1", partName = "parameter")
        QASLISTUSERREQMSGType request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_resp_msg.QASQUERYSAVERESPMSG
     */
    @WebMethod(operationName = "QAS_SAVE_QUERY_OPER", action = "QAS_SAVE_QUERY_OPER.VERSION_1")
    @WebResult(name = "QAS_QUERY_SAVE_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERY_SAVE_RESP_MSG.VERSION_1", partName = "parameter")
    public QASQUERYSAVERESPMSG qasSAVEQUERYOPER(
        @WebParam(name = "QAS_QUERY_SAVE_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERY_SAVE_REQ_MSG.VERSION_1", partName = "parameter")
        QASQUERYSAVEREQMSG request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_resp_msg.QASQUERYDETAILSRESPMSG
     */
    @WebMethod(operationName = "QAS_QUERY_DETAILS_OPER", action = "QAS_QUERY_DETAILS_OPER.VERSION_1")
    @WebResult(name = "QAS_QUERY_DETAILS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERY_DETAILS_RESP_MSG.VERSION_1", partName = "parameter")
    public QASQUERYDETAILSRESPMSG qasQUERYDETAILSOPER(
        @WebParam(name = "QAS_QUERY_DETAILS_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERY_DETAILS_REQ_MSG.VERSION_1", partName = "parameter")
        QASQUERYDETAILSREQMSG request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp_msg.QASLISTROLERESPMSGType
     */
    @WebMethod(operationName = "QAS_LISTROLE_OPER", action = "QAS_LISTROLE.VERSION_1")
    @WebResult(name = "QAS_LISTROLE_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLE_RESP_MSG.VERSION_1", partName = "parameter")
    public QASLISTROLERESPMSGType qasLISTROLEOPER(
        @WebParam(name = "QAS_LISTROLE_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLE_REQ_MSG.VERSION_1", partName = "parameter")
        QASLISTROLEREQMSGType request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_fields_resp_msg.QASFIELDSRESPMSG
     */
    @WebMethod(operationName = "QAS_FIELDS_OPER", action = "QAS_FIELDS_OPER.VERSION_1")
    @WebResult(name = "QAS_FIELDS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_FIELDS_RESP_MSG.VERSION_1", partName = "parameter")
    public QASFIELDSRESPMSG qasFIELDSOPER(
        @WebParam(name = "QAS_FIELDS_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_FIELDS_REQ_MSG.VERSION_1", partName = "parameter")
        QASFIELDSREQMSG request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_resp_msg.QASRECORDDEFNRESPMSG
     */
    @WebMethod(operationName = "QAS_RECORD_DEFN_OPER", action = "QAS_RECORD_DEFN_OPER.VERSION_1")
    @WebResult(name = "QAS_RECORD_DEFN_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_RECORD_DEFN_RESP_MSG.VERSION_1", partName = "parameter")
    public QASRECORDDEFNRESPMSG qasRECORDDEFNOPER(
        @WebParam(name = "QAS_RECORD_DEFN_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_RECORD_DEFN_REQ_MSG.VERISON_1", partName = "parameter")
        QASRECORDDEFNREQMSG request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_tree_details_resp_msg.QASTREEDETAILSRESPMSG
     */
    @WebMethod(operationName = "QAS_TREE_DETAILS_OPER", action = "QAS_TREE_DETAILS_OPER.VERSION_1")
    @WebResult(name = "QAS_TREE_DETAILS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_TREE_DETAILS_RESP_MSG.VERSION_1", partName = "parameter")
    public QASTREEDETAILSRESPMSG qasTREEDETAILSOPER(
        @WebParam(name = "QAS_TREE_DETAILS_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_TREE_DETAILS_REQ_MSG.VERSION_1", partName = "parameter")
        QASTREEDETAILSREQMSG request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp_msg.QASGETPRMPTTBLVALRESPMSGType
     */
    @WebMethod(operationName = "QAS_GETPROMPTTABLEVALUES_OPER", action = "QAS_GETPROMPTTABLEVALUES.VERSION_1")
    @WebResult(name = "QAS_GETPRMPTTBLVAL_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_RESP_MSG.VERSION_1", partName = "parameter")
    public QASGETPRMPTTBLVALRESPMSGType qasGETPROMPTTABLEVALUESOPER(
        @WebParam(name = "QAS_GETPRMPTTBLVAL_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_REQ_MSG.VERSION_1", partName = "parameter")
        QASGETPRMPTTBLVALREQMSGType request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp_msg.QASGETXLATRESPMSGType
     */
    @WebMethod(operationName = "QAS_GETXLAT_OPER", action = "QAS_GETXLAT.VERSION_1")
    @WebResult(name = "QAS_GETXLAT_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETXLAT_RESP_MSG.VERSION_1", partName = "parameter")
    public QASGETXLATRESPMSGType qasGETXLATOPER(
        @WebParam(name = "QAS_GETXLAT_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETXLAT_REQ_MSG.VERSION_1", partName = "parameter")
        QASGETXLATREQMSGType request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_query_delete_resp_msg.QASQUERYDELETERESPMSG
     */
    @WebMethod(operationName = "QAS_QUERY_DELETE_OPER", action = "QAS_QUERY_DELETE_OPER.v1")
    @WebResult(name = "QAS_QUERY_DELETE_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERY_DELETE_RESP_MSG.VERSION_1", partName = "parameter")
    public QASQUERYDELETERESPMSG qasQUERYDELETEOPER(
        @WebParam(name = "QAS_QUERY_DELETE_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERY_DELETE_REQ_MSG.VERSION_1", partName = "parameter")
        QASQUERYDELETEREQMSG request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_field_props_resp_msg.QASFIELDPROPSRESPMSG
     */
    @WebMethod(operationName = "QAS_FIELD_PROPS_OPER", action = "QAS_FIELD_PROPS_OPER.VERSION_1")
    @WebResult(name = "QAS_FIELD_PROPS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_FIELD_PROPS_RESP_MSG.VERSION_1", partName = "parameter")
    public QASFIELDPROPSRESPMSG qasFIELDPROPSOPER(
        @WebParam(name = "QAS_FIELD_PROPS_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_FIELD_PROPS_REQ_MSG.VERSION_1", partName = "parameter")
        QASFIELDPROPSREQMSG request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_related_records_resp_msg.QASRELATEDRECORDSRESPMSG
     */
    @WebMethod(operationName = "QAS_RELATED_RECORDS_OPER", action = "QAS_RELATED_RECORDS_OPER.VERSION_1")
    @WebResult(name = "QAS_RELATED_RECORDS_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_RELATED_RECORDS_RESP_MSG.VERSION_1", partName = "parameter")
    public QASRELATEDRECORDSRESPMSG qasRELATEDRECORDSOPER(
        @WebParam(name = "QAS_RELATED_RECORDS_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_RELATED_RECORDS_REQ_MSG.VERSION_1", partName = "parameter")
        QASRELATEDRECORDSREQMSG request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp_msg.QASEXEQRYSYNCPOLLRESPMSGType
     */
    @WebMethod(operationName = "QAS_EXECUTEQRYSYNCPOLL_OPER", action = "QAS_EXECUTEQRYSYNCPOLL_OPER.VERSION_1")
    @WebResult(name = "QAS_EXEQRYSYNCPOLL_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRYSYNCPOLL_RESP_MSG.VERSION_1", partName = "parameter")
    public QASEXEQRYSYNCPOLLRESPMSGType qasEXECUTEQRYSYNCPOLLOPER(
        @WebParam(name = "QAS_EXEQRY_SYNCPOLL_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNCPOLL_REQ_MSG.VERSION_1", partName = "parameter")
        QASEXEQRYSYNCPOLLREQMSGType request);

    /**
     *
     * @param request
     */
    @WebMethod(operationName = "QAS_EXECUTEQRYASYNC_OPER", action = "QAS_EXECUTEQRYASYNC_OPER.VERSION_1")
    @Oneway
    public void qasEXECUTEQRYASYNCOPER(
        @WebParam(name = "QAS_EXEQRY_ASYNC_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_ASYNC_REQ_MSG.VERSION_1", partName = "parameter")
        QASEXEQRYASYNCREQMSGType request);

    /**
     *
     * @param request
     * @return
     *     returns com.oracle.xmlns.enterprise.tools.schemas.qas_authtoken_resp_msg.QASAUTHTOKENRESPMSG
     */
    @WebMethod(operationName = "QAS_AUTHTOKEN_OPER", action = "QAS_AUTHTOKEN_OPER.VERSION_1")
    @WebResult(name = "QAS_AUTHTOKEN_RESP_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_AUTHTOKEN_RESP_MSG.VERSION_1", partName = "parameter")
    public QASAUTHTOKENRESPMSG qasAUTHTOKENOPER(
        @WebParam(name = "QAS_AUTHTOKEN_REQ_MSG", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_AUTHTOKEN_REQ_MSG.VERSION_1", partName = "parameter")
        QASAUTHTOKENREQMSG request);

}
