/*
 * Declares the eleven SOAP operations of the HTML view port, from which JAX-WS builds a client
 * proxy. Each method's arguments are packed into the request wrapper class named in its
 * annotation, and its result is read back from the response wrapper. Every operation takes
 * sessionID as its last argument. Operations that return HTML or a page string declare a
 * WebResult, and the void ones still have a response wrapper. Several calls (endPage,
 * addReportToPage, getHeadersHtml, getCommonBodyHtml, getHtmlForReport) take a pageID.
 * getHtmlForPageWithOneReport and getHtmlForADFIntegration instead take report and page parameters
 * together in one call.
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
 * The port name and namespace here must match the WSDL port type. Every action, wrapper element
 * and parameter below repeats the same namespace string, so changing it in one place alone would
 * break the mapping between Java calls and XML elements.
 */
@WebService(name = "HtmlViewServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v7")
@XmlSeeAlso({
	// Listing ObjectFactory makes the JAXB context for this port include every type that factory
	// can create, not only the types reached through the method signatures and wrapper classes.
	ObjectFactory.class
})
public interface HtmlViewServiceSoap {


    /**
     *
     * @param options
     * @param sessionID
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "#startPage")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "startPage", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.StartPage")
    @ResponseWrapper(localName = "startPageResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.StartPageResult")
    public String startPage(
        @WebParam(name = "options", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        StartPageParams options,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     *
     * @param pageID
     * @param sessionID
     */
    @WebMethod(action = "#endPage")
    @RequestWrapper(localName = "endPage", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.EndPage")
    @ResponseWrapper(localName = "endPageResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.EndPageResult")
    public void endPage(
        @WebParam(name = "pageID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String pageID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     *
     * @param pageID
     * @param reportID
     * @param report
     * @param reportViewName
     * @param reportParams
     * @param options
     * @param sessionID
     */
    @WebMethod(action = "#addReportToPage")
    @RequestWrapper(localName = "addReportToPage", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.AddReportToPage")
    @ResponseWrapper(localName = "addReportToPageResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.AddReportToPageResult")
    public void addReportToPage(
        @WebParam(name = "pageID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String pageID,
        @WebParam(name = "reportID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String reportID,
        @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReportRef report,
        @WebParam(name = "reportViewName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String reportViewName,
        @WebParam(name = "reportParams", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReportParams reportParams,
        @WebParam(name = "options", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReportHTMLOptions options,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     *
     * @param pageID
     * @param sessionID
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "#getHeadersHtml")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getHeadersHtml", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetHeadersHtml")
    @ResponseWrapper(localName = "getHeadersHtmlResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetHeadersHtmlResult")
    public String getHeadersHtml(
        @WebParam(name = "pageID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String pageID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     *
     * @param pageID
     * @param sessionID
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "#getCommonBodyHtml")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getCommonBodyHtml", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetCommonBodyHtml")
    @ResponseWrapper(localName = "getCommonBodyHtmlResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetCommonBodyHtmlResult")
    public String getCommonBodyHtml(
        @WebParam(name = "pageID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String pageID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     *
     * @param pageID
     * @param pageReportID
     * @param sessionID
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "#getHtmlForReport")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getHtmlForReport", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetHtmlForReport")
    @ResponseWrapper(localName = "getHtmlForReportResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetHtmlForReportResult")
    public String getHtmlForReport(
        @WebParam(name = "pageID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String pageID,
        @WebParam(name = "pageReportID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String pageReportID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     *
     * @param bridge
     * @param sessionID
     */
    @WebMethod(action = "#setBridge")
    @RequestWrapper(localName = "setBridge", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.SetBridge")
    @ResponseWrapper(localName = "setBridgeResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.SetBridgeResult")
    public void setBridge(
        @WebParam(name = "bridge", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String bridge,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     *
     * @param bridgeURL
     * @param staticFilesRoot
     * @param sessionID
     */
    @WebMethod(action = "#setBridgeURL")
    @RequestWrapper(localName = "setBridgeURL", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.SetBridgeURL")
    @ResponseWrapper(localName = "setBridgeURLResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.SetBridgeURLResult")
    public void setBridgeURL(
        @WebParam(name = "bridgeURL", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String bridgeURL,
        @WebParam(name = "staticFilesRoot", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String staticFilesRoot,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     *
     * @param context
     * @param sessionID
     */
    @WebMethod(action = "#useQualifiedURLGenerator")
    @RequestWrapper(localName = "useQualifiedURLGenerator", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.UseQualifiedURLGenerator")
    @ResponseWrapper(localName = "useQualifiedURLGeneratorResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.UseQualifiedURLGeneratorResult")
    public void useQualifiedURLGenerator(
        @WebParam(name = "context", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String context,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     *
     * @param reportID
     * @param report
     * @param reportViewName
     * @param reportParams
     * @param reportOptions
     * @param pageParams
     * @param sessionID
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "#getHtmlForPageWithOneReport")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getHtmlForPageWithOneReport", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetHtmlForPageWithOneReport")
    @ResponseWrapper(localName = "getHtmlForPageWithOneReportResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetHtmlForPageWithOneReportResult")
    public String getHtmlForPageWithOneReport(
        @WebParam(name = "reportID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String reportID,
        @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReportRef report,
        @WebParam(name = "reportViewName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String reportViewName,
        @WebParam(name = "reportParams", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReportParams reportParams,
        @WebParam(name = "reportOptions", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReportHTMLOptions reportOptions,
        @WebParam(name = "pageParams", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        StartPageParams pageParams,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     *
     * @param reportID
     * @param report
     * @param reportViewName
     * @param reportParams
     * @param reportOptions
     * @param pageParams
     * @param viewState
     * @param isInteractive
     * @param viewResultLinks
     * @param optionalParams
     * @param sessionID
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "#getHtmlForADFIntegration")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getHtmlForADFIntegration", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetHtmlForADFIntegration")
    @ResponseWrapper(localName = "getHtmlForPageWithOneReportResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetHtmlForPageWithOneReportResult")
    public String getHtmlForADFIntegration(
        @WebParam(name = "reportID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String reportID,
        @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReportRef report,
        @WebParam(name = "reportViewName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String reportViewName,
        @WebParam(name = "reportParams", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReportADFParameters reportParams,
        @WebParam(name = "reportOptions", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReportHTMLOptions reportOptions,
        @WebParam(name = "pageParams", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        StartPageParams pageParams,
        @WebParam(name = "viewState", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String viewState,
        @WebParam(name = "isInteractive", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        Boolean isInteractive,
        @WebParam(name = "viewResultLinks", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String viewResultLinks,
        @WebParam(name = "optionalParams", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        List<NameValuePair> optionalParams,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

}
