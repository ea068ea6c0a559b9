/*
 * Declares the remote operations of the condition SOAP port as a Java interface. Callers get an
 * implementation from ConditionService.getConditionServiceSoap and do not implement it themselves.
 * On each method, the annotations name the SOAP action, the request and response wrapper elements
 * and the wrapper classes. JAX-WS uses them to pack the argument list into a request bean and to
 * unpack the single result element into the return value. Two operations return a boolean: one
 * evaluates a condition stored in a report found by path, and the other evaluates condition XML
 * passed inline. Both also take a list of report customization parameter strings and a session ID.
 * The third operation returns the names of the customizable elements used by conditions in the
 * report at a path. Every parameter and result element sits in the same target namespace as the
 * port.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * This service provides methods for evaluating conditions.
 * 
 */
@WebService(name = "ConditionServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v7")
@XmlSeeAlso({
    // Adds the package's object factory to the JAXB context, so the wrapper classes named in the
    // method annotations below can be bound when messages are marshalled and unmarshalled.
    ObjectFactory.class
})
public interface ConditionServiceSoap {


    /**
     * Evaluates the condition within the report at the given path against the parameters.
     * 
     * @param path
     * @param reportCustomizationParameters
     * @param sessionID
     * @return
     *     returns boolean
     */
    @WebMethod(action = "#evaluateCondition")
    @WebResult(name = "conditionIsTrue", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "evaluateCondition", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.EvaluateCondition")
    @ResponseWrapper(localName = "evaluateConditionResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.EvaluateConditionResult")
    public boolean evaluateCondition(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String path,
        @WebParam(name = "reportCustomizationParameters", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        List<String> reportCustomizationParameters,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * Evaluates the XML representation of a condition against the parameters.
     * 
     * @param conditionXML
     * @param reportCustomizationParameters
     * @param sessionID
     * @return
     *     returns boolean
     */
    @WebMethod(action = "#evaluateInlineCondition")
    @WebResult(name = "conditionIsTrue", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "evaluateInlineCondition", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.EvaluateInlineCondition")
    @ResponseWrapper(localName = "evaluateInlineConditionResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.EvaluateInlineConditionResult")
    public boolean evaluateInlineCondition(
        @WebParam(name = "conditionXML", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String conditionXML,
        @WebParam(name = "reportCustomizationParameters", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        List<String> reportCustomizationParameters,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * Returns the customizable elements referenced in conditions within the report at the given path.
     * 
     * @param path
     * @param sessionID
     * @return
     *     returns java.util.List<java.lang.String>
     */
    @WebMethod(action = "#getConditionCustomizableReportElements")
    @WebResult(name = "customizableElement", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getConditionCustomizableReportElements", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetConditionCustomizableReportElements")
    @ResponseWrapper(localName = "getConditionCustomizableReportElementsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetConditionCustomizableReportElementsResult")
    public List<String> getConditionCustomizableReportElements(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String path,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

}
