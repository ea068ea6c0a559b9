/*
 * Declares the client-side SOAP contract for KPI assessment calls, which JAX-WS turns into a proxy
 * that sends each call as a document-wrapped request. Every one of the eight operations takes a
 * session ID as its last parameter, uses the SOAP action "#" plus the operation name, and names a
 * request and a response wrapper class in this package. Those wrapper classes carry the parameters
 * and result as XML. Two pairs of operations share result types. executeKPI and fetchKPIAssessment
 * both return KPIExecutionStatus. executeKPIDimensionLOVQuery and fetchNextKPIDimensionLOV both
 * return KPIDimensionLOVExecutionStatus. The fetch, cancel and fetch-next operations take an
 * execution ID string instead of the full request lists.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.math.BigInteger;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "KPIAssessmentServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v10")
@XmlSeeAlso({
    // Listing ObjectFactory makes JAXB add the classes that the factory refers to into the binding
    // context built for this interface. Types reached only through the factory, and not through a
    // method signature, can then still be marshalled and unmarshalled. Without it, those types
    // would be unknown to the context when a message containing them is sent or received.
    ObjectFactory.class
})
public interface KPIAssessmentServiceSoap {


    /**
     * 
     * @param sessionID
     * @param kpiColumnList
     * @param kpiRequestList
     * @param executionOptions
     * @param kpiVariableList
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.KPIExecutionStatus
     */
    @WebMethod(action = "#executeKPI")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "executeKPI", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ExecuteKPI")
    @ResponseWrapper(localName = "executeKPIResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ExecuteKPIResult")
    public KPIExecutionStatus executeKPI(
        @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        KPIExecutionOptions executionOptions,
        @WebParam(name = "kpiRequestList", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        KPIRequestList kpiRequestList,
        @WebParam(name = "kpiColumnList", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        KPIColumnList kpiColumnList,
        @WebParam(name = "kpiVariableList", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        KPIVariableList kpiVariableList,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param kpiColumnList
     * @param kpiRequest
     * @param kpiVariableList
     * @param reportPath
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.KPIGenerateDrillToStatus
     */
    @WebMethod(action = "#generateDrillTo")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "generateDrillTo", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GenerateDrillTo")
    @ResponseWrapper(localName = "generateDrillToResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GenerateDrillToResult")
    public KPIGenerateDrillToStatus generateDrillTo(
        @WebParam(name = "kpiRequest", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        KPIRequest kpiRequest,
        @WebParam(name = "kpiColumnList", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        KPIColumnList kpiColumnList,
        @WebParam(name = "kpiVariableList", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        KPIVariableList kpiVariableList,
        @WebParam(name = "reportPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String reportPath,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param kpiExecutionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.KPIExecutionStatus
     */
    @WebMethod(action = "#fetchKPIAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "fetchKPIAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.FetchKPIAssessment")
    @ResponseWrapper(localName = "fetchKPIAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.FetchKPIAssessmentResult")
    public KPIExecutionStatus fetchKPIAssessment(
        @WebParam(name = "kpiExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String kpiExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param kpiExecutionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.KPICancelationStatus
     */
    @WebMethod(action = "#cancelKPIExecution")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "cancelKPIExecution", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CancelKPIExecution")
    @ResponseWrapper(localName = "cancelKPIExecutionResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CancelKPIExecutionResult")
    public KPICancelationStatus cancelKPIExecution(
        @WebParam(name = "kpiExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String kpiExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param dimensionID
     * @param kpiPath
     * @param rowsPerFetch
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.KPIDimensionLOVExecutionStatus
     */
    @WebMethod(action = "#executeKPIDimensionLOVQuery")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "executeKPIDimensionLOVQuery", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ExecuteKPIDimensionLOVQuery")
    @ResponseWrapper(localName = "executeKPIDimensionLOVQueryResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ExecuteKPIDimensionLOVQueryResult")
    public KPIDimensionLOVExecutionStatus executeKPIDimensionLOVQuery(
        @WebParam(name = "rowsPerFetch", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        BigInteger rowsPerFetch,
        @WebParam(name = "kpiPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String kpiPath,
        @WebParam(name = "dimensionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String dimensionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param kpiLOVExecutionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.KPIDimensionLOVExecutionStatus
     */
    @WebMethod(action = "#fetchNextKPIDimensionLOV")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "fetchNextKPIDimensionLOV", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.FetchNextKPIDimensionLOV")
    @ResponseWrapper(localName = "fetchNextKPIDimensionLOVResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.FetchNextKPIDimensionLOVResult")
    public KPIDimensionLOVExecutionStatus fetchNextKPIDimensionLOV(
        @WebParam(name = "kpiLOVExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String kpiLOVExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param kpiWatchlistXML
     * @param kpiWatchlistPath
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.KPIDimensionReferences
     */
    @WebMethod(action = "#getKPIWatchlistDimensions")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getKPIWatchlistDimensions", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetKPIWatchlistDimensions")
    @ResponseWrapper(localName = "getKPIWatchlistDimensionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetKPIWatchlistDimensionsResult")
    public KPIDimensionReferences getKPIWatchlistDimensions(
        @WebParam(name = "kpiWatchlistPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String kpiWatchlistPath,
        @WebParam(name = "kpiWatchlistXML", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String kpiWatchlistXML,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param kpiContributionWheelXML
     * @param kpiContributionWheelPath
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.KPIDimensionReferences
     */
    @WebMethod(action = "#getKPIContributionWheelDimensions")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getKPIContributionWheelDimensions", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetKPIContributionWheelDimensions")
    @ResponseWrapper(localName = "getKPIContributionWheelDimensionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetKPIContributionWheelDimensionsResult")
    public KPIDimensionReferences getKPIContributionWheelDimensions(
        @WebParam(name = "kpiContributionWheelPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String kpiContributionWheelPath,
        @WebParam(name = "kpiContributionWheelXML", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String kpiContributionWheelXML,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

}
