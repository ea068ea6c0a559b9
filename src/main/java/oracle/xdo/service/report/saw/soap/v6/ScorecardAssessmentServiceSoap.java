package oracle.xdo.service.report.saw.soap.v6;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "ScorecardAssessmentServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v6")
@XmlSeeAlso({
    // Pulls the types reachable from ObjectFactory into the JAXB context built for the proxy. This
    // lets the request and response wrapper classes named in the method annotations, and their
    // nested types, be marshalled and unmarshalled.
    ObjectFactory.class
})
public interface ScorecardAssessmentServiceSoap {


    /**
     * 
     * @param executionOptions
     * @param scorecardPath
     * @param nodeList
     * @param variableList
     * @param kpiColumnList
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.ScorecardExecutionStatus
     */
    @WebMethod(action = "#executeScorecard")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "executeScorecard", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ExecuteScorecard")
    @ResponseWrapper(localName = "executeScorecardResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.ExecuteScorecardResult")
    public ScorecardExecutionStatus executeScorecard(
        @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ScorecardExecutionOptions executionOptions,
        @WebParam(name = "scorecardPath", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String scorecardPath,
        @WebParam(name = "nodeList", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ScorecardNodeList nodeList,
        @WebParam(name = "variableList", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ScorecardVariableList variableList,
        @WebParam(name = "kpiColumnList", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        KPIColumnList kpiColumnList
    , @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
         String sessionID );

    /**
     * 
     * @param scorecardExecutionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.ScorecardExecutionStatus
     */
    @WebMethod(action = "#fetchScorecardAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "fetchScorecardAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.FetchScorecardAssessment")
    @ResponseWrapper(localName = "fetchScorecardAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.FetchScorecardAssessmentResult")
    public ScorecardExecutionStatus fetchScorecardAssessment(
        @WebParam(name = "scorecardExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String scorecardExecutionID
    , @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
         String sessionID );

    /**
     * 
     * @param scorecardPath
     * @param variableList
     * @param kpiColumnList
     * @param nodeID
     * @param nodeType
     * @param reportPath
     * @param isDrillTo
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.ScorecardGenerateDrillToStatus
     */
    @WebMethod(action = "#generateKPIDrillTo")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "generateKPIDrillTo", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GenerateKPIDrillTo")
    @ResponseWrapper(localName = "generateKPIDrillToResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GenerateKPIDrillToResult")
    public ScorecardGenerateDrillToStatus generateKPIDrillTo(
        @WebParam(name = "scorecardPath", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String scorecardPath,
        @WebParam(name = "nodeID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String nodeID,
        @WebParam(name = "nodeType", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String nodeType,
        @WebParam(name = "reportPath", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String reportPath,
        @WebParam(name = "variableList", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ScorecardVariableList variableList,
        @WebParam(name = "kpiColumnList", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        KPIColumnList kpiColumnList, @WebParam(name = "isDrillTo", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        boolean isDrillTo
    , @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
         String sessionID );

    /**
     * 
     * @param scorecardPath
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.ScorecardDimensionReferences
     */
    @WebMethod(action = "#getScorecardKPIDimensions")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getScorecardKPIDimensions", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetScorecardKPIDimensions")
    @ResponseWrapper(localName = "getScorecardKPIDimensionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetScorecardKPIDimensionsResult")
    public ScorecardDimensionReferences getScorecardKPIDimensions(
        @WebParam(name = "scorecardPath", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String scorecardPath
    , @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
         String sessionID );

    /**
     * 
     * @param scorecardViewPath
     * @param scorecardViewXML
     * @param type
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.ScorecardDimensionReferences
     */
    @WebMethod(action = "#getScorecardViewDimensions")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getScorecardViewDimensions", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetScorecardViewDimensions")
    @ResponseWrapper(localName = "getScorecardViewDimensionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetScorecardViewDimensionsResult")
    public ScorecardDimensionReferences getScorecardViewDimensions(
        @WebParam(name = "type", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        ScorecardViewType type,
        @WebParam(name = "scorecardViewPath", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String scorecardViewPath,
        @WebParam(name = "scorecardViewXML", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String scorecardViewXML
    , @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
         String sessionID );

    /**
     * 
     * @param scorecardExecutionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.ScorecardCancelationStatus
     */
    @WebMethod(action = "#cancelScorecardAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "cancelScorecardAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CancelScorecardAssessment")
    @ResponseWrapper(localName = "cancelScorecardAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CancelScorecardAssessmentResult")
    public ScorecardCancelationStatus cancelScorecardAssessment(
        @WebParam(name = "scorecardExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String scorecardExecutionID
    , @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
         String sessionID);

    /**
     * 
     * @param scorecardExecutionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.ScorecardCloseStatus
     */
    @WebMethod(action = "#closeScorecardAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "closeScorecardAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CloseScorecardAssessment")
    @ResponseWrapper(localName = "closeScorecardAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.CloseScorecardAssessmentResult")
    public ScorecardCloseStatus closeScorecardAssessment(
        @WebParam(name = "scorecardExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String scorecardExecutionID
    , @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
         String sessionID );

    /**
     * 
     * @param parentAnnotationID
     * @param subject
     * @param comment
     * @param context
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.AnnotationStatus
     */
    @WebMethod(action = "#addAnnotation")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "addAnnotation", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.AddAnnotation")
    @ResponseWrapper(localName = "addAnnotationResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.AddAnnotationResult")
    public AnnotationStatus addAnnotation(
        @WebParam(name = "context", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String context,
        @WebParam(name = "parentAnnotationID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String parentAnnotationID,
        @WebParam(name = "subject", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String subject,
        @WebParam(name = "comment", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String comment
    , @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
         String sessionID );

    /**
     * 
     * @param overridesOnly
     * @param context
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.AnnotationStatus
     */
    @WebMethod(action = "#getAnnotations")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "getAnnotations", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetAnnotations")
    @ResponseWrapper(localName = "getAnnotationsResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.GetAnnotationsResult")
    public AnnotationStatus getAnnotations(
        @WebParam(name = "context", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String context,
        @WebParam(name = "overridesOnly", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        Boolean overridesOnly
    , @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
         String sessionID );

    /**
     * 
     * @param subject
     * @param originalNormalizedAssessmentResult
     * @param overriddenNormalizedAssessmentResult
     * @param comment
     * @param context
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v6.AssessmentOverrideStatus
     */
    @WebMethod(action = "#overrideAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v6")
    @RequestWrapper(localName = "overrideAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.OverrideAssessment")
    @ResponseWrapper(localName = "overrideAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v6", className = "oracle.xdo.service.report.saw.soap.v6.OverrideAssessmentResult")
    public AssessmentOverrideStatus overrideAssessment(
        @WebParam(name = "context", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String context,
        @WebParam(name = "originalNormalizedAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        double originalNormalizedAssessmentResult,
        @WebParam(name = "overriddenNormalizedAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        double overriddenNormalizedAssessmentResult,
        @WebParam(name = "subject", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String subject,
        @WebParam(name = "comment", targetNamespace = "urn://oracle.bi.webservices/private/v6")
        String comment
    , @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v6")
         String sessionID );

}
