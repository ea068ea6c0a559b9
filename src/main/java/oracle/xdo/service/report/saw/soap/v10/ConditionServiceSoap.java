/*
 * Declares the client contract for evaluating conditions and listing a condition's customizable
 * report elements over SOAP. Each method is a wrapped-document operation, with its arguments
 * packed in declared order into the named request wrapper class. The result is unpacked from the
 * response wrapper's element named by @WebResult. All three take the session identifier last.
 * Proxies implementing this interface come from ConditionService.getConditionServiceSoap.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "urn://oracle.bi.webservices/private/v10", name = "ConditionServiceSoap")
@XmlSeeAlso({ObjectFactory.class})
public interface ConditionServiceSoap {

    // Because @WebMethod sets no operationName, the operation name defaults to the method name.
    // The boolean is read from the conditionIsTrue element of the EvaluateConditionResult wrapper.
    // The customization parameters list is sent as repeated elements alongside the path.
    @WebResult(name = "conditionIsTrue", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "evaluateCondition", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.EvaluateCondition")
    @WebMethod(action = "#evaluateCondition")
    @ResponseWrapper(localName = "evaluateConditionResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.EvaluateConditionResult")
    public boolean evaluateCondition(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String path,
        @WebParam(name = "reportCustomizationParameters", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.util.List<java.lang.String> reportCustomizationParameters,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID
    );

    // Differs from evaluateCondition only in the first argument. It sends the condition itself as
    // an XML string instead of a catalog path, and the answer comes back in the same
    // conditionIsTrue element name.
    @WebResult(name = "conditionIsTrue", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "evaluateInlineCondition", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.EvaluateInlineCondition")
    @WebMethod(action = "#evaluateInlineCondition")
    @ResponseWrapper(localName = "evaluateInlineConditionResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.EvaluateInlineConditionResult")
    public boolean evaluateInlineCondition(
        @WebParam(name = "conditionXML", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String conditionXML,
        @WebParam(name = "reportCustomizationParameters", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.util.List<java.lang.String> reportCustomizationParameters,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID
    );

    // Each customizableElement element in the reply becomes one string in the returned list. A
    // reply with none of these elements gives an empty list.
    @WebResult(name = "customizableElement", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getConditionCustomizableReportElements", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetConditionCustomizableReportElements")
    @WebMethod(action = "#getConditionCustomizableReportElements")
    @ResponseWrapper(localName = "getConditionCustomizableReportElementsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetConditionCustomizableReportElementsResult")
    public java.util.List<java.lang.String> getConditionCustomizableReportElements(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String path,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID
    );
}
