/*
 * Declares the two dashboard prompt operations that JAX-WS exposes as a port proxy. One call
 * fetches the prompts for a dashboard path, and the other takes a DashboardPrompts set and returns
 * an expression string. Each call runs under the sessionID of an existing session, and
 * ObjectFactory is listed so that JAXB knows the wrapper element types.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "DashboardServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v6")
@XmlSeeAlso({ ObjectFactory.class })
public interface DashboardServiceSoap {

    // Returns the prompts defined for the dashboard at path, read from the prompts element of the
    // getDashboardPromptsResult reply.
    @WebMethod(action = "#getDashboardPrompts")
    @WebResult(name = "prompts", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getDashboardPrompts",
                    targetNamespace = "urn://oracle.bi.webservices/private/v6",
                    className = "oracle.xdo.service.report.saw.soap.v6.GetDashboardPrompts")
    @ResponseWrapper(localName = "getDashboardPromptsResult",
                     targetNamespace = "urn://oracle.bi.webservices/private/v6",
                     className = "oracle.xdo.service.report.saw.soap.v6.GetDashboardPromptsResult")
    public DashboardPrompts getDashboardPrompts(@WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v6")
                                                    String path,
                                                @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
                                                    String sessionID);

    // Sends a DashboardPrompts set and returns the expression string read from the expression
    // element of the reply.
    @WebMethod(action = "#getDashboardPromptsExpression")
    @WebResult(name = "expression", targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getDashboardPromptsExpression",
                    targetNamespace = "urn://oracle.bi.webservices/private/v6",
                    className = "oracle.xdo.service.report.saw.soap.v6.GetDashboardPromptsExpression")
    @ResponseWrapper(localName = "getDashboardPromptsExpressionResult",
                     targetNamespace = "urn://oracle.bi.webservices/private/v6",
                     className = "oracle.xdo.service.report.saw.soap.v6.GetDashboardPromptsExpressionResult")
    public String getDashboardPromptsExpression(@WebParam(name = "prompts", targetNamespace = "urn://oracle.bi.webservices/private/v6")
                                                    DashboardPrompts prompts,
                                                @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
                                                    String sessionID);

}
