/*
 * Defines a JAX-WS service endpoint interface with eight SOAP operations in one namespace. Five
 * operations take an application module name and a VoPropertiesList; executeVOQuery also takes a
 * VoParametersList, and three of the five also take a view object name. The other three operations
 * take only a queryKey string. Every operation is a wrapped call: @RequestWrapper and
 * @ResponseWrapper name the bean classes in the types package that hold its arguments and its
 * single "return" element. Parameters and results use an empty targetNamespace, so their elements
 * are written unqualified inside the wrapper. Each operation maps OperationException and
 * ConnectException to its own fault action URI.
 */
package com.oracle.xmlns.oxp.service.voservice;

import com.oracle.xmlns.oxp.service.voservice.types.ObjectFactory;
import com.oracle.xmlns.oxp.service.voservice.types.VoOutput;
import com.oracle.xmlns.oxp.service.voservice.types.VoParametersList;
import com.oracle.xmlns.oxp.service.voservice.types.VoPropertiesList;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and targetNamespace set the port type QName that the JAX-WS runtime matches against the
 * WSDL, so changing either breaks binding to the published contract. The wsdlLocation points at a
 * remote service path, so anything that loads the WSDL from it needs that host to be reachable.
 * Within this interface, the unqualified ConnectException in the throws clauses resolves to this
 * package. The ConnectException bean in the types package is not imported here, so it is a
 * different class.
 */
@WebService(name = "voService", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", wsdlLocation = "http://wsdl-host.example:7111/Application11g-voservice-Project1-context-root/VoServiceImplService/#%7Bhttp%3A%2F%2Fxmlns.oracle.com%2Foxp%2Fservice%2FvoService%7DVODataSourceService?wsdl")
@XmlSeeAlso({
    // Listing ObjectFactory brings every type it can create into the JAXB context. That lets the
    // request and response wrappers, output beans and fault beans marshal even where no method
    // signature names them directly.
    ObjectFactory.class
})
public interface VoService {


    /**
     * 
     * @return
     *     returns com.oracle.xmlns.oxp.service.voservice.types.VoOutput
     * @throws OperationException
     * @throws ConnectException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getVONames", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.GetVONames")
    @ResponseWrapper(localName = "getVONamesResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.GetVONamesResponse")
    @Action(input = "", output = "", fault = {
        @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getVONames/Fault/OperationException"),
        @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getVONames/Fault/ConnectException")
    })
    public VoOutput getVONames(
        @WebParam(name = "applicationModuleName", targetNamespace = "")
        String applicationModuleName,
        @WebParam(name = "propertiesList", targetNamespace = "")
        VoPropertiesList propertiesList)
        throws ConnectException, OperationException
    ;

    /**
     * 
     * @return
     *     returns com.oracle.xmlns.oxp.service.voservice.types.VoOutput
     * @throws OperationException
     * @throws ConnectException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getVOMetaData", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.GetVOMetaData")
    @ResponseWrapper(localName = "getVOMetaDataResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.GetVOMetaDataResponse")
    @Action(input = "", output = "", fault = {
        @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getVOMetaData/Fault/OperationException"),
        @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getVOMetaData/Fault/ConnectException")
    })
    public VoOutput getVOMetaData(
        @WebParam(name = "applicationModuleName", targetNamespace = "")
        String applicationModuleName,
        @WebParam(name = "VOName", targetNamespace = "")
        String voName,
        @WebParam(name = "propertiesList", targetNamespace = "")
        VoPropertiesList propertiesList)
        throws ConnectException, OperationException
    ;

    /**
     * 
     * @return
     *     returns com.oracle.xmlns.oxp.service.voservice.types.VoOutput
     * @throws OperationException
     * @throws ConnectException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getViewCriteriaNames", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.GetViewCriteriaNames")
    @ResponseWrapper(localName = "getViewCriteriaNamesResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.GetViewCriteriaNamesResponse")
    @Action(input = "", output = "", fault = {
        @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getViewCriteriaNames/Fault/OperationException"),
        @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getViewCriteriaNames/Fault/ConnectException")
    })
    public VoOutput getViewCriteriaNames(
        @WebParam(name = "applicationModuleName", targetNamespace = "")
        String applicationModuleName,
        @WebParam(name = "voName", targetNamespace = "")
        String voName,
        @WebParam(name = "propertiesList", targetNamespace = "")
        VoPropertiesList propertiesList)
        throws ConnectException, OperationException
    ;

    /**
     * 
     * @return
     *     returns com.oracle.xmlns.oxp.service.voservice.types.VoOutput
     * @throws OperationException
     * @throws ConnectException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getVOParameters", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.GetVOParameters")
    @ResponseWrapper(localName = "getVOParametersResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.GetVOParametersResponse")
    @Action(input = "", output = "", fault = {
        @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getVOParameters/Fault/OperationException"),
        @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getVOParameters/Fault/ConnectException")
    })
    public VoOutput getVOParameters(
        @WebParam(name = "applicationModuleName", targetNamespace = "")
        String applicationModuleName,
        @WebParam(name = "voName", targetNamespace = "")
        String voName,
        @WebParam(name = "propertiesList", targetNamespace = "")
        VoPropertiesList propertiesList)
        throws ConnectException, OperationException
    ;

    /**
     * 
     * @return
     *     returns java.lang.String
     * @throws OperationException
     * @throws ConnectException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "executeVOQuery", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.ExecuteVOQuery")
    @ResponseWrapper(localName = "executeVOQueryResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.ExecuteVOQueryResponse")
    @Action(input = "", output = "", fault = {
        @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/executeVOQuery/Fault/OperationException"),
        @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/executeVOQuery/Fault/ConnectException")
    })
    public String executeVOQuery(
        @WebParam(name = "applicationModuleName", targetNamespace = "")
        String applicationModuleName,
        @WebParam(name = "voName", targetNamespace = "")
        String voName,
        @WebParam(name = "parametersList", targetNamespace = "")
        VoParametersList parametersList,
        @WebParam(name = "propertiesList", targetNamespace = "")
        VoPropertiesList propertiesList)
        throws ConnectException, OperationException
    ;

    /**
     * 
     * @return
     *     returns java.lang.String
     * @throws OperationException
     * @throws ConnectException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getQueryStatus", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.GetQueryStatus")
    @ResponseWrapper(localName = "getQueryStatusResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.GetQueryStatusResponse")
    @Action(input = "", output = "", fault = {
        @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getQueryStatus/Fault/OperationException"),
        @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getQueryStatus/Fault/ConnectException")
    })
    public String getQueryStatus(
        @WebParam(name = "queryKey", targetNamespace = "")
        String queryKey)
        throws ConnectException, OperationException
    ;

    /**
     * 
     * @return
     *     returns com.oracle.xmlns.oxp.service.voservice.types.VoOutput
     * @throws OperationException
     * @throws ConnectException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "streamVOResultXML", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.StreamVOResultXML")
    @ResponseWrapper(localName = "streamVOResultXMLResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.StreamVOResultXMLResponse")
    @Action(input = "", output = "", fault = {
        @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/streamVOResultXML/Fault/OperationException"),
        @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/streamVOResultXML/Fault/ConnectException")
    })
    public VoOutput streamVOResultXML(
        @WebParam(name = "queryKey", targetNamespace = "")
        String queryKey)
        throws ConnectException, OperationException
    ;

    /**
     * 
     * @return
     *     returns boolean
     * @throws OperationException
     * @throws ConnectException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "closeConnection", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.CloseConnection")
    @ResponseWrapper(localName = "closeConnectionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.types.CloseConnectionResponse")
    @Action(input = "", output = "", fault = {
        @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/closeConnection/Fault/OperationException"),
        @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/closeConnection/Fault/ConnectException")
    })
    public boolean closeConnection(
        @WebParam(name = "queryKey", targetNamespace = "")
        String queryKey)
        throws ConnectException, OperationException
    ;

}
