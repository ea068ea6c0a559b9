/*
 * Declares the ten SOAP operations of the scorecard assessment port, which a proxy from
 * ScorecardAssessmentService implements. Each call packs its arguments into the request wrapper
 * class named in its annotation and returns the single result from the response wrapper. Every
 * operation takes a session ID as its last argument. executeScorecard starts a run and returns a
 * ScorecardExecutionStatus. The fetch, cancel and close operations each identify the run by a
 * scorecardExecutionID rather than a scorecard path. The javadoc @param lists do not follow call
 * order, so callers must follow the method signatures.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "ScorecardAssessmentServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v7")
@XmlSeeAlso({
    // Registers the factory so that the JAXB context built for this interface also knows the types
    // the factory creates, which the request and response wrappers and result types rely on.
    ObjectFactory.class
})
public interface ScorecardAssessmentServiceSoap {


    /**
     * This operation is used to execute a scorecard definition.
     * 
     * @param executionOptions
     * @param scorecardPath
     * @param nodeList
     * @param variableList
     * @param sessionID
     * @param kpiColumnList
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.ScorecardExecutionStatus
     */
    @WebMethod(action = "#executeScorecard")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "executeScorecard", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ExecuteScorecard")
    @ResponseWrapper(localName = "executeScorecardResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.ExecuteScorecardResult")
    public ScorecardExecutionStatus executeScorecard(
        @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ScorecardExecutionOptions executionOptions,
        @WebParam(name = "scorecardPath", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String scorecardPath,
        @WebParam(name = "nodeList", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ScorecardNodeList nodeList,
        @WebParam(name = "variableList", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ScorecardVariableList variableList,
        @WebParam(name = "kpiColumnList", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        KPIColumnList kpiColumnList,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * This operation is used to fetch the assessment of a scorecard execution.
     * 
     * @param scorecardExecutionID
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.ScorecardExecutionStatus
     */
    @WebMethod(action = "#fetchScorecardAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "fetchScorecardAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.FetchScorecardAssessment")
    @ResponseWrapper(localName = "fetchScorecardAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.FetchScorecardAssessmentResult")
    public ScorecardExecutionStatus fetchScorecardAssessment(
        @WebParam(name = "scorecardExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String scorecardExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * This operation is used to get the KPI drill-to path.
     * 
     * @param reportPath
     * @param scorecardPath
     * @param nodeType
     * @param nodeID
     * @param variableList
     * @param sessionID
     * @param kpiColumnList
     * @param isDrillTo
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.ScorecardGenerateDrillToStatus
     */
    @WebMethod(action = "#generateKPIDrillTo")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "generateKPIDrillTo", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GenerateKPIDrillTo")
    @ResponseWrapper(localName = "generateKPIDrillToResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GenerateKPIDrillToResult")
    public ScorecardGenerateDrillToStatus generateKPIDrillTo(
        @WebParam(name = "scorecardPath", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String scorecardPath,
        @WebParam(name = "nodeID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String nodeID,
        @WebParam(name = "nodeType", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String nodeType,
        @WebParam(name = "reportPath", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String reportPath,
        @WebParam(name = "variableList", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ScorecardVariableList variableList,
        @WebParam(name = "kpiColumnList", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        KPIColumnList kpiColumnList,
        @WebParam(name = "isDrillTo", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        boolean isDrillTo,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * This operation is used to get the dimensions of the KPIs that are included in a scorecard.
     * 
     * @param scorecardPath
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.ScorecardDimensionReferences
     */
    @WebMethod(action = "#getScorecardKPIDimensions")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getScorecardKPIDimensions", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetScorecardKPIDimensions")
    @ResponseWrapper(localName = "getScorecardKPIDimensionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetScorecardKPIDimensionsResult")
    public ScorecardDimensionReferences getScorecardKPIDimensions(
        @WebParam(name = "scorecardPath", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String scorecardPath,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * This operation is used to get the dimensions of a given scorecard view.
     * 
     * @param scorecardViewXML
     * @param sessionID
     * @param type
     * @param scorecardViewPath
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.ScorecardDimensionReferences
     */
    @WebMethod(action = "#getScorecardViewDimensions")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getScorecardViewDimensions", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetScorecardViewDimensions")
    @ResponseWrapper(localName = "getScorecardViewDimensionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetScorecardViewDimensionsResult")
    public ScorecardDimensionReferences getScorecardViewDimensions(
        @WebParam(name = "type", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        ScorecardViewType type,
        @WebParam(name = "scorecardViewPath", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String scorecardViewPath,
        @WebParam(name = "scorecardViewXML", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String scorecardViewXML,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * This operation is used to cancel a scorecard execution.
     * 
     * @param scorecardExecutionID
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.ScorecardCancelationStatus
     */
    @WebMethod(action = "#cancelScorecardAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "cancelScorecardAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CancelScorecardAssessment")
    @ResponseWrapper(localName = "cancelScorecardAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CancelScorecardAssessmentResult")
    public ScorecardCancelationStatus cancelScorecardAssessment(
        @WebParam(name = "scorecardExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String scorecardExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * This operation is used to close a scorecard execution.
     * 
     * @param scorecardExecutionID
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.ScorecardCloseStatus
     */
    @WebMethod(action = "#closeScorecardAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "closeScorecardAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CloseScorecardAssessment")
    @ResponseWrapper(localName = "closeScorecardAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.CloseScorecardAssessmentResult")
    public ScorecardCloseStatus closeScorecardAssessment(
        @WebParam(name = "scorecardExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String scorecardExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * This operation is used to add an annotation (subject and comment) to a scorecard context.
     * 
     * @param context
     * @param parentAnnotationID
     * @param subject
     * @param comment
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.AnnotationStatus
     */
    @WebMethod(action = "#addAnnotation")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "addAnnotation", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.AddAnnotation")
    @ResponseWrapper(localName = "addAnnotationResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.AddAnnotationResult")
    public AnnotationStatus addAnnotation(
        @WebParam(name = "context", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String context,
        @WebParam(name = "parentAnnotationID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String parentAnnotationID,
        @WebParam(name = "subject", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String subject,
        @WebParam(name = "comment", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String comment,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * This operation is used to get annotations from scorecards.
     * 
     * @param context
     * @param overridesOnly
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.AnnotationStatus
     */
    @WebMethod(action = "#getAnnotations")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "getAnnotations", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetAnnotations")
    @ResponseWrapper(localName = "getAnnotationsResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.GetAnnotationsResult")
    public AnnotationStatus getAnnotations(
        @WebParam(name = "context", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String context,
        @WebParam(name = "overridesOnly", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        Boolean overridesOnly,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

    /**
     * This operation is used to override an assessment.
     * 
     * @param overriddenNormalizedAssessmentResult
     * @param originalNormalizedAssessmentResult
     * @param context
     * @param subject
     * @param comment
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v7.AssessmentOverrideStatus
     */
    @WebMethod(action = "#overrideAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v7")
    @RequestWrapper(localName = "overrideAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.OverrideAssessment")
    @ResponseWrapper(localName = "overrideAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v7", className = "oracle.xdo.service.report.saw.soap.v7.OverrideAssessmentResult")
    public AssessmentOverrideStatus overrideAssessment(
        @WebParam(name = "context", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String context,
        @WebParam(name = "originalNormalizedAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        double originalNormalizedAssessmentResult,
        @WebParam(name = "overriddenNormalizedAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        double overriddenNormalizedAssessmentResult,
        @WebParam(name = "subject", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String subject,
        @WebParam(name = "comment", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String comment,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v7")
        String sessionID);

}
