/*
 * Service endpoint interface for the KPIAssessmentServiceSoap port, from which JAX-WS builds the
 * proxies handed out by KPIAssessmentService. It declares seven document/literal wrapped
 * operations. Each request and result travels inside the JAXB classes named by that method's
 * RequestWrapper and ResponseWrapper, and each SOAPAction is the operation name prefixed with '#'.
 * Every operation takes the session ID string as its last argument. fetchKPIAssessment and
 * cancelKPIExecution identify a run by a kpiExecutionID string. fetchNextKPIDimensionLOV takes a
 * kpiLOVExecutionID and returns the same status type as executeKPIDimensionLOVQuery.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.math.BigInteger;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The namespace here is the one used for the port QName in KPIAssessmentService. It is repeated on
 * every WebResult, WebParam, RequestWrapper and ResponseWrapper, so every request, parameter and
 * result element is qualified in that single namespace. The Javadoc param lists below are not in
 * signature order, for example on executeKPI and executeKPIDimensionLOVQuery, so read argument
 * positions from the method signatures rather than from the comments.
 */
@WebService(name = "KPIAssessmentServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v7")
@XmlSeeAlso({
    // XmlSeeAlso adds ObjectFactory to the JAXB context that JAX-WS builds for this interface. The
    // element declarations and types it registers are then known when the proxy marshals requests
    // and unmarshals results, including types that the method signatures do not reach directly.
    ObjectFactory.class
})
public interface KPIAssessmentServiceSoap {


    /**
     * 
     * @param kpiRequestList
     * @param kpiVariableList
     * @param sessionID
     * @param executionOptions
     * @param kpiColumnList
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.KPIExecutionStatus
     */
    @WebMethod(action = "#executeKPI")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "executeKPI", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ExecuteKPI")
    @ResponseWrapper(localName = "executeKPIResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ExecuteKPIResult")
    public KPIExecutionStatus executeKPI(
        @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        KPIExecutionOptions executionOptions,
        @WebParam(name = "kpiRequestList", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        KPIRequestList kpiRequestList,
        @WebParam(name = "kpiColumnList", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        KPIColumnList kpiColumnList,
        @WebParam(name = "kpiVariableList", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        KPIVariableList kpiVariableList,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * 
     * @param kpiRequest
     * @param sessionID
     * @param kpiColumnList
     * @param kpiVariableList
     * @param reportPath
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.KPIGenerateDrillToStatus
     */
    @WebMethod(action = "#generateDrillTo")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "generateDrillTo", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GenerateDrillTo")
    @ResponseWrapper(localName = "generateDrillToResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GenerateDrillToResult")
    public KPIGenerateDrillToStatus generateDrillTo(
        @WebParam(name = "kpiRequest", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        KPIRequest kpiRequest,
        @WebParam(name = "kpiColumnList", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        KPIColumnList kpiColumnList,
        @WebParam(name = "kpiVariableList", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        KPIVariableList kpiVariableList,
        @WebParam(name = "reportPath", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String reportPath,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * 
     * @param kpiExecutionID
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.KPIExecutionStatus
     */
    @WebMethod(action = "#fetchKPIAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "fetchKPIAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.FetchKPIAssessment")
    @ResponseWrapper(localName = "fetchKPIAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.FetchKPIAssessmentResult")
    public KPIExecutionStatus fetchKPIAssessment(
        @WebParam(name = "kpiExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String kpiExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * 
     * @param kpiExecutionID
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.KPICancelationStatus
     */
    @WebMethod(action = "#cancelKPIExecution")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "cancelKPIExecution", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CancelKPIExecution")
    @ResponseWrapper(localName = "cancelKPIExecutionResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CancelKPIExecutionResult")
    public KPICancelationStatus cancelKPIExecution(
        @WebParam(name = "kpiExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String kpiExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param dimensionID
     * @param rowsPerFetch
     * @param kpiPath
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.KPIDimensionLOVExecutionStatus
     */
    @WebMethod(action = "#executeKPIDimensionLOVQuery")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "executeKPIDimensionLOVQuery", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ExecuteKPIDimensionLOVQuery")
    @ResponseWrapper(localName = "executeKPIDimensionLOVQueryResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ExecuteKPIDimensionLOVQueryResult")
    public KPIDimensionLOVExecutionStatus executeKPIDimensionLOVQuery(
        @WebParam(name = "rowsPerFetch", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        BigInteger rowsPerFetch,
        @WebParam(name = "kpiPath", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String kpiPath,
        @WebParam(name = "dimensionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String dimensionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * 
     * @param kpiLOVExecutionID
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.KPIDimensionLOVExecutionStatus
     */
    @WebMethod(action = "#fetchNextKPIDimensionLOV")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "fetchNextKPIDimensionLOV", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.FetchNextKPIDimensionLOV")
    @ResponseWrapper(localName = "fetchNextKPIDimensionLOVResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.FetchNextKPIDimensionLOVResult")
    public KPIDimensionLOVExecutionStatus fetchNextKPIDimensionLOV(
        @WebParam(name = "kpiLOVExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String kpiLOVExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * 
     * @param kpiWatchlistXML
     * @param kpiWatchlistPath
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.KPIDimensionReferences
     */
    @WebMethod(action = "#getKPIWatchlistDimensions")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getKPIWatchlistDimensions", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetKPIWatchlistDimensions")
    @ResponseWrapper(localName = "getKPIWatchlistDimensionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetKPIWatchlistDimensionsResult")
    public KPIDimensionReferences getKPIWatchlistDimensions(
        @WebParam(name = "kpiWatchlistPath", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String kpiWatchlistPath,
        @WebParam(name = "kpiWatchlistXML", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String kpiWatchlistXML,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

}
