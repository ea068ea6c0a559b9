/*
 * A document/literal wrapped service endpoint interface for KPI execution, drill-to links,
 * dimension value lists and watchlist dimensions. For each call, JAX-WS marshals the parameters,
 * in declared order, as children of the element named by the request wrapper. It then unwraps the
 * single child of the response wrapper into the return type. All seven operations take sessionID
 * as their last argument, and each sends a SOAP action of the form "#" plus the operation name.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.math.BigInteger;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "urn://oracle.bi.webservices/private/v6", name = "KPIAssessmentServiceSoap")
@XmlSeeAlso({ObjectFactory.class})
public interface KPIAssessmentServiceSoap {

    // Takes lists of requests, columns and variables in one call. KPIExecutionOptions carries only
    // a primitive async flag, so an options object whose flag was never set is marshalled with
    // async false. The wrapper classes named here must exist with matching property order, or
    // marshalling fails.
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @WebMethod(action = "#executeKPI")
    @RequestWrapper(localName = "executeKPI", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ExecuteKPI")
    @ResponseWrapper(localName = "executeKPIResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ExecuteKPIResult")
    public KPIExecutionStatus executeKPI(
        @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        KPIExecutionOptions executionOptions,
        @WebParam(name = "kpiRequestList", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        KPIRequestList kpiRequestList,
        @WebParam(name = "kpiColumnList", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        KPIColumnList kpiColumnList,
        @WebParam(name = "kpiVariableList", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        KPIVariableList kpiVariableList,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID
    );

    // Works on a single KPIRequest rather than a KPIRequestList, plus a reportPath string. In
    // KPIGenerateDrillToStatus, success is a primitive boolean, so a response that omits it reads
    // as false; url is declared required.
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @WebMethod(action = "#generateDrillTo")
    @RequestWrapper(localName = "generateDrillTo", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GenerateDrillTo")
    @ResponseWrapper(localName = "generateDrillToResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GenerateDrillToResult")
    public KPIGenerateDrillToStatus generateDrillTo(
        @WebParam(name = "kpiRequest", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        KPIRequest kpiRequest,
        @WebParam(name = "kpiColumnList", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        KPIColumnList kpiColumnList,
        @WebParam(name = "kpiVariableList", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        KPIVariableList kpiVariableList,
        @WebParam(name = "reportPath", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String reportPath,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID
    );

    // Returns the same KPIExecutionStatus type as executeKPI but takes only an execution ID string
    // and the session, so no request, column or variable lists are sent again.
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @WebMethod(action = "#fetchKPIAssessment")
    @RequestWrapper(localName = "fetchKPIAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.FetchKPIAssessment")
    @ResponseWrapper(localName = "fetchKPIAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.FetchKPIAssessmentResult")
    public KPIExecutionStatus fetchKPIAssessment(
        @WebParam(name = "kpiExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String kpiExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID
    );

    // Needs the same two string arguments as fetchKPIAssessment but returns its own
    // KPICancelationStatus type.
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @WebMethod(action = "#cancelKPIExecution")
    @RequestWrapper(localName = "cancelKPIExecution", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CancelKPIExecution")
    @ResponseWrapper(localName = "cancelKPIExecutionResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CancelKPIExecutionResult")
    public KPICancelationStatus cancelKPIExecution(
        @WebParam(name = "kpiExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String kpiExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID
    );

    // rowsPerFetch is a BigInteger, mapped to an unbounded XML integer, so values beyond the long
    // range can still be sent. The KPI is named by path together with a dimension ID.
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @WebMethod(action = "#executeKPIDimensionLOVQuery")
    @RequestWrapper(localName = "executeKPIDimensionLOVQuery", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ExecuteKPIDimensionLOVQuery")
    @ResponseWrapper(localName = "executeKPIDimensionLOVQueryResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ExecuteKPIDimensionLOVQueryResult")
    public KPIDimensionLOVExecutionStatus executeKPIDimensionLOVQuery(
        @WebParam(name = "rowsPerFetch", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        BigInteger rowsPerFetch,
        @WebParam(name = "kpiPath", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String kpiPath,
        @WebParam(name = "dimensionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String dimensionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID
    );

    // Returns the same KPIDimensionLOVExecutionStatus type as executeKPIDimensionLOVQuery and
    // takes only an LOV execution ID string plus the session.
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @WebMethod(action = "#fetchNextKPIDimensionLOV")
    @RequestWrapper(localName = "fetchNextKPIDimensionLOV", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.FetchNextKPIDimensionLOV")
    @ResponseWrapper(localName = "fetchNextKPIDimensionLOVResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.FetchNextKPIDimensionLOVResult")
    public KPIDimensionLOVExecutionStatus fetchNextKPIDimensionLOV(
        @WebParam(name = "kpiLOVExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String kpiLOVExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID
    );

    // Accepts a watchlist both as a path and as an XML string. In the returned
    // KPIDimensionReferences, list getters create an empty list when none was unmarshalled, so
    // callers never get null from them. The optional fields are JAXBElement values, so an absent
    // element stays null.
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @WebMethod(action = "#getKPIWatchlistDimensions")
    @RequestWrapper(localName = "getKPIWatchlistDimensions", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetKPIWatchlistDimensions")
    @ResponseWrapper(localName = "getKPIWatchlistDimensionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetKPIWatchlistDimensionsResult")
    public KPIDimensionReferences getKPIWatchlistDimensions(
        @WebParam(name = "kpiWatchlistPath", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String kpiWatchlistPath,
        @WebParam(name = "kpiWatchlistXML", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String kpiWatchlistXML,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String sessionID
    );
}
