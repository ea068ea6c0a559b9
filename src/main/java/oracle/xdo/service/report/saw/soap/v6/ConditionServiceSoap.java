/*
 * Declares the SOAP operations for evaluating conditions; JAX-WS turns this interface into a port
 * proxy. For each method, the request and response wrapper classes name the XML elements that
 * carry its parameters and its result. Every operation takes the sessionID of an existing session
 * as its last argument. ObjectFactory is listed so that JAXB knows the element types that these
 * wrappers use.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "ConditionServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v6")
@XmlSeeAlso({
    ObjectFactory.class
})
public interface ConditionServiceSoap {

    // Evaluates the condition stored at path and returns the conditionIsTrue flag from the reply;
    // each entry of reportCustomizationParameters is sent as its own repeated element.
    @WebMethod(action = "#evaluateCondition")
    @WebResult(name = "conditionIsTrue", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "evaluateCondition", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.EvaluateCondition")
    @ResponseWrapper(localName = "evaluateConditionResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.EvaluateConditionResult")
    public boolean evaluateCondition(
            @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String path,
            @WebParam(name = "reportCustomizationParameters", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            List<String> reportCustomizationParameters,
            @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String sessionID
            );

    // Works like evaluateCondition, except that the condition is sent inline as XML text instead
    // of being looked up by path.
    @WebMethod(action = "#evaluateInlineCondition")
    @WebResult(name = "conditionIsTrue", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "evaluateInlineCondition", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.EvaluateInlineCondition")
    @ResponseWrapper(localName = "evaluateInlineConditionResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.EvaluateInlineConditionResult")
    public boolean evaluateInlineCondition(
            @WebParam(name = "conditionXML", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String conditionXML,
            @WebParam(name = "reportCustomizationParameters", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            List<String> reportCustomizationParameters,
            @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String sessionID
            );

    // Collects the repeated customizableElement entries from the reply into the returned list, for
    // the condition at path.
    @WebMethod(action = "#getConditionCustomizableReportElements")
    @WebResult(name = "customizableElement", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getConditionCustomizableReportElements", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetConditionCustomizableReportElements")
    @ResponseWrapper(localName = "getConditionCustomizableReportElementsResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetConditionCustomizableReportElementsResult")
    public List<String> getConditionCustomizableReportElements(
            @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String path,
            @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String sessionID
    );

}
