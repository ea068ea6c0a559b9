/*
 * Declares the voService SOAP operations as a JAX-WS service endpoint interface.
 * VODataSourceService.getVODataSourceService returns a proxy that implements it, and each call
 * marshals its arguments into the generated request wrapper class and unmarshals the response
 * wrapper. Five operations take an application module name and a VoPropertiesList, four of them
 * also a view object name, and executeVOQuery also a VoParametersList. getQueryStatus,
 * streamVOResultXML and closeConnection take only a queryKey string. Every operation declares
 * OperationException and ConnectException, which JAX-WS raises when the matching SOAP fault
 * arrives.
 */
package oracle.xdo.vo.client.proxy;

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

@WebService(targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", name = "voService")
@XmlSeeAlso({ObjectFactory.class})
public interface VoService 
{
    // Needs only the module name and properties, with no view object name, and its VoOutput comes
    // out of the getVONamesResponse wrapper. The empty WebParam namespaces make the parameter
    // elements unqualified, and the server schema must expect them that way.
    @WebResult(name = "", targetNamespace = "")
    @RequestWrapper(localName = "getVONames", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.GetVONames")
    @ResponseWrapper(localName = "getVONamesResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.GetVONamesResponse")
    @WebMethod(action = "")
    @Action(fault = {
            @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getVONames/Fault/OperationException"),
            @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getVONames/Fault/ConnectException")
    }, input = "", output = "")
    public VoOutput getVONames(
        @WebParam(name = "applicationModuleName", targetNamespace = "")
        String applicationModuleName,
        @WebParam(name = "propertiesList", targetNamespace = "")
        VoPropertiesList propertiesList
    ) throws OperationException, ConnectException;

    // The second parameter's element is VOName in capitals, unlike voName in the other operations.
    // The @WebParam name, not the Java parameter name, fixes the element on the wire, so a changed
    // spelling would no longer match the server.
    @WebResult(name = "", targetNamespace = "")
    @RequestWrapper(localName = "getVOMetaData", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.GetVOMetaData")
    @ResponseWrapper(localName = "getVOMetaDataResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.GetVOMetaDataResponse")
    @WebMethod(action = "")
    @Action(fault = {
            @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getVOMetaData/Fault/OperationException"),
            @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getVOMetaData/Fault/ConnectException")
    }, input = "", output = "")
    public VoOutput getVOMetaData(
        @WebParam(name = "applicationModuleName", targetNamespace = "")
        String applicationModuleName,
        @WebParam(name = "VOName", targetNamespace = "")
        String VOName,
        @WebParam(name = "propertiesList", targetNamespace = "")
        VoPropertiesList propertiesList
    ) throws OperationException, ConnectException;

    // Each operation has its own FaultAction URI for each of the two exceptions, so the addressing
    // action on an incoming fault names both the operation and the exception class to build.
    @WebResult(name = "", targetNamespace = "")
    @RequestWrapper(localName = "getViewCriteriaNames", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.GetViewCriteriaNames")
    @ResponseWrapper(localName = "getViewCriteriaNamesResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.GetViewCriteriaNamesResponse")
    @WebMethod(action = "")
    @Action(fault = {
            @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getViewCriteriaNames/Fault/OperationException"),
            @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getViewCriteriaNames/Fault/ConnectException")
    }, input = "", output = "")
    public VoOutput getViewCriteriaNames(
        @WebParam(name = "applicationModuleName", targetNamespace = "")
        String applicationModuleName,
        @WebParam(name = "voName", targetNamespace = "")
        String voName,
        @WebParam(name = "propertiesList", targetNamespace = "")
        VoPropertiesList propertiesList
    ) throws OperationException, ConnectException;

    // action = "" sends an empty SOAPAction, and the empty input and output Action values leave
    // the addressing actions to JAX-WS defaults. The request wrapper element name therefore
    // identifies the operation and must stay unique.
    @WebResult(name = "", targetNamespace = "")
    @RequestWrapper(localName = "getVOParameters", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.GetVOParameters")
    @ResponseWrapper(localName = "getVOParametersResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.GetVOParametersResponse")
    @WebMethod(action = "")
    @Action(fault = {
            @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getVOParameters/Fault/OperationException"),
            @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getVOParameters/Fault/ConnectException")
    }, input = "", output = "")
    public VoOutput getVOParameters(
        @WebParam(name = "applicationModuleName", targetNamespace = "")
        String applicationModuleName,
        @WebParam(name = "voName", targetNamespace = "")
        String voName,
        @WebParam(name = "propertiesList", targetNamespace = "")
        VoPropertiesList propertiesList
    ) throws OperationException, ConnectException;

    // The only operation that takes a VoParametersList. It returns a plain String instead of a
    // VoOutput, so its result is read as text from the executeVOQueryResponse wrapper.
    @WebResult(name = "", targetNamespace = "")
    @RequestWrapper(localName = "executeVOQuery", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.ExecuteVOQuery")
    @ResponseWrapper(localName = "executeVOQueryResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.ExecuteVOQueryResponse")
    @WebMethod(action = "")
    @Action(fault = {
            @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/executeVOQuery/Fault/OperationException"),
            @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/executeVOQuery/Fault/ConnectException")
    }, input = "", output = "")
    public String executeVOQuery(
        @WebParam(name = "applicationModuleName", targetNamespace = "")
        String applicationModuleName,
        @WebParam(name = "voName", targetNamespace = "")
        String voName,
        @WebParam(name = "parametersList", targetNamespace = "")
        VoParametersList parametersList,
        @WebParam(name = "propertiesList", targetNamespace = "")
        VoPropertiesList propertiesList
    ) throws OperationException, ConnectException;

    // Takes no module or view object name, only queryKey, so that string alone has to identify
    // what the status refers to; the status also comes back as a String.
    @WebResult(name = "", targetNamespace = "")
    @RequestWrapper(localName = "getQueryStatus", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.GetQueryStatus")
    @ResponseWrapper(localName = "getQueryStatusResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.GetQueryStatusResponse")
    @WebMethod(action = "")
    @Action(fault = {
            @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getQueryStatus/Fault/OperationException"),
            @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/getQueryStatus/Fault/ConnectException")
    }, input = "", output = "")
    public String getQueryStatus(
        @WebParam(name = "queryKey", targetNamespace = "")
        String queryKey
    ) throws OperationException, ConnectException;

    // Keyed by queryKey alone like getQueryStatus, but returns a structured VoOutput instead of a
    // String.
    @WebResult(name = "", targetNamespace = "")
    @RequestWrapper(localName = "streamVOResultXML", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.StreamVOResultXML")
    @ResponseWrapper(localName = "streamVOResultXMLResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.StreamVOResultXMLResponse")
    @WebMethod(action = "")
    @Action(fault = {
            @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/streamVOResultXML/Fault/OperationException"),
            @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/streamVOResultXML/Fault/ConnectException")
    }, input = "", output = "")
    public VoOutput streamVOResultXML(
        @WebParam(name = "queryKey", targetNamespace = "")
        String queryKey
    ) throws OperationException, ConnectException;

    // Returns a boolean from the closeConnectionResponse wrapper, but a failure can also arrive as
    // OperationException or ConnectException, so callers must handle the exceptions as well as a
    // false result.
    @WebResult(name = "", targetNamespace = "")
    @RequestWrapper(localName = "closeConnection", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.CloseConnection")
    @ResponseWrapper(localName = "closeConnectionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService", className = "com.oracle.xmlns.oxp.service.voservice.CloseConnectionResponse")
    @WebMethod(action = "")
    @Action(fault = {
            @FaultAction(className = OperationException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/closeConnection/Fault/OperationException"),
            @FaultAction(className = ConnectException.class, value = "http://xmlns.oracle.com/oxp/service/voService/voService/closeConnection/Fault/ConnectException")
    }, input = "", output = "")
    public boolean closeConnection(
        @WebParam(name = "queryKey", targetNamespace = "")
        String queryKey
    ) throws OperationException, ConnectException;
}
