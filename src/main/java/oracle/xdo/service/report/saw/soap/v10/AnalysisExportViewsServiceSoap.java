/*
 * Declares the two SOAP operations of the analysis export service as a JAX-WS service endpoint
 * interface, implemented at run time by the proxy that
 * AnalysisExportViewsService.getAnalysisExportViewsServiceSoap returns. initiateAnalysisExport
 * takes a report reference, output format, execution options, report parameters, a view name and a
 * session ID; completeAnalysisExport takes a query ID and a session ID. Both return
 * AnalysisExportResult, and each call's arguments are packed into the request wrapper class named
 * in its annotation, with the reply unpacked from the matching result wrapper.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The same namespace string is repeated in every WebParam, in each wrapper annotation and in the
 * service class's QNames, so changing it means changing all of them together.
 */
@WebService(name = "AnalysisExportViewsServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v10")
@XmlSeeAlso({
    // Listing ObjectFactory adds it to the JAXB context built for this interface, so the types it
    // references can be bound even when no method signature names them.
    ObjectFactory.class
})
public interface AnalysisExportViewsServiceSoap {


    /**
     * 
     * @param report
     * @param outputFormat
     * @param executionOptions
     * @param reportParams
     * @param reportViewName
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.AnalysisExportResult
     */
    @WebMethod(action = "#initiateAnalysisExport")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "initiateAnalysisExport", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.InitiateAnalysisExport")
    @ResponseWrapper(localName = "initiateAnalysisExportResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.InitiateAnalysisExportResult")
    public AnalysisExportResult initiateAnalysisExport(
        @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        ReportRef report,
        @WebParam(name = "outputFormat", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        AnalysisExportOutputFormat outputFormat,
        @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        AnalysisExportExecutionOptions executionOptions,
        @WebParam(name = "reportParams", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        ReportParams reportParams,
        @WebParam(name = "reportViewName", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String reportViewName,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param queryID
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.AnalysisExportResult
     */
    @WebMethod(action = "#completeAnalysisExport")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "completeAnalysisExport", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CompleteAnalysisExport")
    @ResponseWrapper(localName = "completeAnalysisExportResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CompleteAnalysisExportResult")
    public AnalysisExportResult completeAnalysisExport(
        @WebParam(name = "queryID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String queryID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

}
