/*
 * Declares the dashboard prompt SOAP port that DashboardService.getDashboardServiceSoap returns
 * proxies for. One operation reads the prompts of the dashboard found at a path and returns them
 * as a DashboardPrompts list. The other takes such a list and returns an expression string built
 * from it. A caller can therefore fetch prompts, adjust their values, and pass them back. Each
 * call carries a session ID, and the annotations map arguments and results onto wrapper classes in
 * one target namespace.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * This service provides methods for working with dashboard prompts.
 * 
 */
@WebService(name = "DashboardServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v7")
@XmlSeeAlso({
    // Lets JAXB bind the wrapper classes and the DashboardPrompts type used by these operations
    // when building its context.
    ObjectFactory.class
})
public interface DashboardServiceSoap {


    /**
     * 
     * @param path
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.DashboardPrompts
     */
    @WebMethod(action = "#getDashboardPrompts")
    @WebResult(name = "prompts", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getDashboardPrompts", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetDashboardPrompts")
    @ResponseWrapper(localName = "getDashboardPromptsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetDashboardPromptsResult")
    public DashboardPrompts getDashboardPrompts(
        @WebParam(name = "path", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String path,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param prompts
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "#getDashboardPromptsExpression")
    @WebResult(name = "expression", targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getDashboardPromptsExpression", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetDashboardPromptsExpression")
    @ResponseWrapper(localName = "getDashboardPromptsExpressionResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetDashboardPromptsExpressionResult")
    public String getDashboardPromptsExpression(
        @WebParam(name = "prompts", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        DashboardPrompts prompts,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

}
