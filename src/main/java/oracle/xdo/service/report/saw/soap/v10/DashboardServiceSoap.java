/*
 * Service endpoint interface that JAX-WS turns into a proxy. Each method is one SOAP operation:
 * its arguments are wrapped in the named request class, and the reply is unwrapped from the
 * response class to return the element named in @WebResult. The DashboardPrompts returned by
 * getDashboardPrompts has the same type as the input to getDashboardPromptsExpression, so its
 * output can be passed straight in. Both operations take sessionID as their last argument.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "urn://oracle.bi.webservices/private/v10", name = "DashboardServiceSoap")
@XmlSeeAlso({ObjectFactory.class})
public interface DashboardServiceSoap {

    // The action, wrapper local names and class names must match the server's WSDL, or requests go
    // out with the wrong body or header.
    @WebResult(name = "prompts", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getDashboardPrompts", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetDashboardPrompts")
    @WebMethod(action = "#getDashboardPrompts")
    @ResponseWrapper(localName = "getDashboardPromptsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetDashboardPromptsResult")
    public DashboardPrompts getDashboardPrompts(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String path,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );

    // Returns the text of the expression element in the response.
    @WebResult(name = "expression", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getDashboardPromptsExpression", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetDashboardPromptsExpression")
    @WebMethod(action = "#getDashboardPromptsExpression")
    @ResponseWrapper(localName = "getDashboardPromptsExpressionResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetDashboardPromptsExpressionResult")
    public String getDashboardPromptsExpression(
        @WebParam(name = "prompts", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        DashboardPrompts prompts,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID
    );
}
