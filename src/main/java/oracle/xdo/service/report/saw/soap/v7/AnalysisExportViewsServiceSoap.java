/*
 * Declares the SOAP operations for exporting an analysis view, called through proxies from
 * AnalysisExportViewsService. initiateAnalysisExport takes a report reference, an output format,
 * execution options, parameters, a view name and a session ID. completeAnalysisExport takes only a
 * queryID and a session ID. Both return AnalysisExportResult, which holds the view data as a
 * binary DataHandler with its MIME type and a queryID, the same kind of value
 * completeAnalysisExport accepts. For each operation, the request and response travel in wrapper
 * elements named after it in the private v7 namespace, and the SOAP action string identifies which
 * operation is called.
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
 * The name and namespace must match the WSDL port type, because getPort builds its proxy from this
 * interface against that definition.
 */
@WebService(name = "AnalysisExportViewsServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v7")
@XmlSeeAlso({
    // Adds ObjectFactory to the JAXB context built for this interface, so the element factories it
    // declares are known during marshalling and unmarshalling.
    ObjectFactory.class
})
public interface AnalysisExportViewsServiceSoap {


    /**
     * 
     * @param report
     * @param executionOptions
     * @param outputFormat
     * @param sessionID
     * @param reportViewName
     * @param reportParams
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.AnalysisExportResult
     */
    @WebMethod(action = "#initiateAnalysisExport")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "initiateAnalysisExport", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.InitiateAnalysisExport")
    @ResponseWrapper(localName = "initiateAnalysisExportResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.InitiateAnalysisExportResult")
    public AnalysisExportResult initiateAnalysisExport(
        @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReportRef report,
        @WebParam(name = "outputFormat", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        AnalysisExportOutputFormat outputFormat,
        @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        AnalysisExportExecutionOptions executionOptions,
        @WebParam(name = "reportParams", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ReportParams reportParams,
        @WebParam(name = "reportViewName", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String reportViewName,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * 
     * @param queryID
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.AnalysisExportResult
     */
    @WebMethod(action = "#completeAnalysisExport")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "completeAnalysisExport", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CompleteAnalysisExport")
    @ResponseWrapper(localName = "completeAnalysisExportResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CompleteAnalysisExportResult")
    public AnalysisExportResult completeAnalysisExport(
        @WebParam(name = "queryID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String queryID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

}
