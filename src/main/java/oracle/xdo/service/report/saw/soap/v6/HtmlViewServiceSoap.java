/*
 * Declares a JAX-WS service endpoint interface for a SOAP service that produces HTML. Each Java
 * method is one document/literal wrapped operation, and every operation uses the same XML
 * namespace. On each call the runtime packs the arguments into the JAXB request class named by
 * @RequestWrapper and sends it with the SOAPAction from @WebMethod. It then unwraps the class
 * named by @ResponseWrapper to get the return value. Every operation takes sessionID as its last
 * argument. The interface declares no call order, and nothing here ties the string startPage
 * returns to the pageID that other operations take.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "HtmlViewServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v6")
@XmlSeeAlso({ObjectFactory.class})
public interface HtmlViewServiceSoap
{

    // Request-response operation. options and sessionID become child elements of the startPage
    // request wrapper. The String result comes back in the startPageResult wrapper as an element
    // in the same namespace, named return by default since @WebResult gives no name.
    @WebMethod(action = "#startPage")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "startPage", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.StartPage")
    @ResponseWrapper(localName = "startPageResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.StartPageResult")
    public String startPage(
            @WebParam(name = "options", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            StartPageParams options,
            @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String sessionID);

    // Declared void but not @Oneway, so the proxy still waits for the empty endPageResult response
    // before it returns. A SOAP fault from the server surfaces as an exception on the calling
    // thread instead of being dropped.
    @WebMethod(action = "#endPage")
    @RequestWrapper(localName = "endPage", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.EndPage")
    @ResponseWrapper(localName = "endPageResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.EndPageResult")
    public void endPage(
            @WebParam(name = "pageID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String pageID,
            @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String sessionID);

    // Sends seven arguments under one addReportToPage wrapper. The report is named twice, by the
    // reportID string and by the ReportRef object, and the call carries a view name, ReportParams
    // and ReportHTMLOptions for the given pageID. It returns nothing, so the caller's only
    // feedback is normal completion or an exception.
    @WebMethod(action = "#addReportToPage")
    @RequestWrapper(localName = "addReportToPage", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.AddReportToPage")
    @ResponseWrapper(localName = "addReportToPageResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.AddReportToPageResult")
    public void addReportToPage(
            @WebParam(name = "pageID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String pageID,
            @WebParam(name = "reportID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String reportID,
            @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            ReportRef report,
            @WebParam(name = "reportViewName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String reportViewName,
            @WebParam(name = "reportParams", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            ReportParams reportParams,
            @WebParam(name = "options", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            ReportHTMLOptions options,
            @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String sessionID);

    // Same parameter list and return type as getCommonBodyHtml below. Only the action, wrapper
    // classes and element names tell the two apart, so calling one in place of the other still
    // compiles but invokes a different operation.
    @WebMethod(action = "#getHeadersHtml")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getHeadersHtml", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetHeadersHtml")
    @ResponseWrapper(localName = "getHeadersHtmlResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetHeadersHtmlResult")
    public String getHeadersHtml(
            @WebParam(name = "pageID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String pageID,
            @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String sessionID);

    // Matches getHeadersHtml in signature. The distinct #getCommonBodyHtml action and the
    // GetCommonBodyHtml wrapper are what route it to its own operation, so those annotations must
    // stay in step with each other.
    @WebMethod(action = "#getCommonBodyHtml")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getCommonBodyHtml", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetCommonBodyHtml")
    @ResponseWrapper(localName = "getCommonBodyHtmlResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetCommonBodyHtmlResult")
    public String getCommonBodyHtml(
            @WebParam(name = "pageID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String pageID,
            @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String sessionID);

    // Takes a pageReportID, which is a separate parameter name from the reportID that
    // addReportToPage accepts. This interface does not link the two values; it only passes both
    // strings through as elements of the request wrapper.
    @WebMethod(action = "#getHtmlForReport")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getHtmlForReport", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetHtmlForReport")
    @ResponseWrapper(localName = "getHtmlForReportResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetHtmlForReportResult")
    public String getHtmlForReport(
            @WebParam(name = "pageID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String pageID,
            @WebParam(name = "pageReportID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String pageReportID,
            @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String sessionID);

    // Void request-response call that takes a bridge string and the session but no pageID. It is
    // the only operation here bound to neither a page nor a report, and like the other void
    // methods it still waits for its empty setBridgeResult reply.
    @WebMethod(action = "#setBridge")
    @RequestWrapper(localName = "setBridge", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.SetBridge")
    @ResponseWrapper(localName = "setBridgeResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.SetBridgeResult")
    public void setBridge(
            @WebParam(name = "bridge", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String bridge,
            @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String sessionID);

    // Single-call form that needs no pageID. It takes the same report arguments as
    // addReportToPage, with the options passed as reportOptions, plus the StartPageParams type
    // that startPage takes, here named pageParams. All of it goes in one request, and the method
    // returns a String.
    @WebMethod(action = "#getHtmlForPageWithOneReport")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getHtmlForPageWithOneReport", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetHtmlForPageWithOneReport")
    @ResponseWrapper(localName = "getHtmlForPageWithOneReportResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetHtmlForPageWithOneReportResult")
    public String getHtmlForPageWithOneReport(
            @WebParam(name = "reportID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String reportID,
            @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            ReportRef report,
            @WebParam(name = "reportViewName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String reportViewName,
            @WebParam(name = "reportParams", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            ReportParams reportParams,
            @WebParam(name = "reportOptions", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            ReportHTMLOptions reportOptions,
            @WebParam(name = "pageParams", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            StartPageParams pageParams,
            @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String sessionID);

    // Has the same argument list as getHtmlForPageWithOneReport with two changes: reportParams has
    // the type ReportADFParameters instead of ReportParams, and an extra viewState string comes
    // just before sessionID. Adding or reordering parameters means changing the
    // GetHtmlForADFIntegration wrapper class to match.
    @WebMethod(action = "#getHtmlForADFIntegration")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getHtmlForADFIntegration", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetHtmlForADFIntegration")
    @ResponseWrapper(localName = "getHtmlForPageWithOneReportResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetHtmlForPageWithOneReportResult")
    public String getHtmlForADFIntegration(
            @WebParam(name = "reportID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String reportID,
            @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            ReportRef report,
            @WebParam(name = "reportViewName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String reportViewName,
            @WebParam(name = "reportParams", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            ReportADFParameters reportParams,
            @WebParam(name = "reportOptions", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            ReportHTMLOptions reportOptions,
            @WebParam(name = "pageParams", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            StartPageParams pageParams,
            @WebParam(name = "viewState", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String viewState,
            @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
            String sessionID);
}
