/*
 * The SOAP port interface for exporting analyses, with two wrapped operations.
 * initiateAnalysisExport takes a report reference, output format, execution options, parameters,
 * view name and session, and returns an AnalysisExportResult. completeAnalysisExport takes a query
 * ID and a session ID and returns the same result type. The request and response wrapper classes
 * named in the annotations are what JAXB marshals each call's parameters into and reads the return
 * value out of.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "AnalysisExportViewsServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v6")
@XmlSeeAlso({
    ObjectFactory.class
})
public interface AnalysisExportViewsServiceSoap {


    // The parameters are packed, in declaration order, into the InitiateAnalysisExport wrapper.
    // The return element is read out of InitiateAnalysisExportResult. Every parameter element uses
    // the v6 private namespace.
    @WebMethod(action = "#initiateAnalysisExport")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "initiateAnalysisExport", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.InitiateAnalysisExport")
    @ResponseWrapper(localName = "initiateAnalysisExportResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.InitiateAnalysisExportResult")
    public AnalysisExportResult initiateAnalysisExport(
        @WebParam(name = "report", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ReportRef report,
        @WebParam(name = "outputFormat", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        AnalysisExportOutputFormat outputFormat,
        @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        AnalysisExportExecutionOptions executionOptions,
        @WebParam(name = "reportParams", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ReportParams reportParams,
        @WebParam(name = "reportViewName", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String reportViewName,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

    // This takes a query ID of the type AnalysisExportResult exposes through getQueryID, plus the
    // session ID, and returns another AnalysisExportResult through the
    // CompleteAnalysisExportResult wrapper.
    @WebMethod(action = "#completeAnalysisExport")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "completeAnalysisExport", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CompleteAnalysisExport")
    @ResponseWrapper(localName = "completeAnalysisExportResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CompleteAnalysisExportResult")
    public AnalysisExportResult completeAnalysisExport(
        @WebParam(name = "queryID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String queryID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID);

}
