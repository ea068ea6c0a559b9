/*
 * Describes the scorecard SOAP operations as a JAX-WS service endpoint interface, which
 * ScorecardAssessmentService.getScorecardAssessmentServiceSoap turns into a proxy. Each of the ten
 * methods sends its arguments as child elements of a request wrapper bean and returns the single
 * child of a response wrapper bean; both beans are named in the method's annotations. In every
 * method sessionID is the last parameter. Parameters typed boolean or double, such as isDrillTo
 * and the two normalized assessment results, can never be sent as null, while the Boolean ones
 * (overridesOnly, getFresh) can be.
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
 * The name and namespace must match the WSDL portType. Every operation reuses this namespace, and
 * each one's SOAP action is "#" followed by the operation name.
 */
@WebService(name = "ScorecardAssessmentServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v10")
@XmlSeeAlso({
    // Adds ObjectFactory to the JAXB context built for this interface, so the element declarations
    // and classes it registers are known when requests are marshalled and responses unmarshalled.
    ObjectFactory.class
})
public interface ScorecardAssessmentServiceSoap {


    /**
     * 
     * @param context
     * @param subject
     * @param comment
     * @param sessionID
     * @param parentAnnotationID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.AnnotationStatus
     */
    @WebMethod(action = "#addAnnotation")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "addAnnotation", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.AddAnnotation")
    @ResponseWrapper(localName = "addAnnotationResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.AddAnnotationResult")
    public AnnotationStatus addAnnotation(
        @WebParam(name = "context", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String context,
        @WebParam(name = "parentAnnotationID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String parentAnnotationID,
        @WebParam(name = "subject", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String subject,
        @WebParam(name = "comment", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String comment,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param scorecardExecutionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.ScorecardCloseStatus
     */
    @WebMethod(action = "#closeScorecardAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "closeScorecardAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CloseScorecardAssessment")
    @ResponseWrapper(localName = "closeScorecardAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CloseScorecardAssessmentResult")
    public ScorecardCloseStatus closeScorecardAssessment(
        @WebParam(name = "scorecardExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String scorecardExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param scorecardExecutionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.ScorecardCancelationStatus
     */
    @WebMethod(action = "#cancelScorecardAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "cancelScorecardAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CancelScorecardAssessment")
    @ResponseWrapper(localName = "cancelScorecardAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CancelScorecardAssessmentResult")
    public ScorecardCancelationStatus cancelScorecardAssessment(
        @WebParam(name = "scorecardExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String scorecardExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param nodeID
     * @param scorecardPath
     * @param nodeType
     * @param variableList
     * @param isDrillTo
     * @param kpiColumnList
     * @param sessionID
     * @param reportPath
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.ScorecardGenerateDrillToStatus
     */
    @WebMethod(action = "#generateKPIDrillTo")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "generateKPIDrillTo", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GenerateKPIDrillTo")
    @ResponseWrapper(localName = "generateKPIDrillToResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GenerateKPIDrillToResult")
    public ScorecardGenerateDrillToStatus generateKPIDrillTo(
        @WebParam(name = "scorecardPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String scorecardPath,
        @WebParam(name = "nodeID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String nodeID,
        @WebParam(name = "nodeType", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String nodeType,
        @WebParam(name = "reportPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String reportPath,
        @WebParam(name = "variableList", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        ScorecardVariableList variableList,
        @WebParam(name = "kpiColumnList", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        KPIColumnList kpiColumnList,
        @WebParam(name = "isDrillTo", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        boolean isDrillTo,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param context
     * @param sessionID
     * @param overridesOnly
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.AnnotationStatus
     */
    @WebMethod(action = "#getAnnotations")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getAnnotations", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetAnnotations")
    @ResponseWrapper(localName = "getAnnotationsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetAnnotationsResult")
    public AnnotationStatus getAnnotations(
        @WebParam(name = "context", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String context,
        @WebParam(name = "overridesOnly", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        Boolean overridesOnly,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param executionOptions
     * @param scorecardPath
     * @param nodeList
     * @param variableList
     * @param kpiColumnList
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.ScorecardExecutionStatus
     */
    @WebMethod(action = "#executeScorecard")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "executeScorecard", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ExecuteScorecard")
    @ResponseWrapper(localName = "executeScorecardResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ExecuteScorecardResult")
    public ScorecardExecutionStatus executeScorecard(
        @WebParam(name = "executionOptions", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        ScorecardExecutionOptions executionOptions,
        @WebParam(name = "scorecardPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String scorecardPath,
        @WebParam(name = "nodeList", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        ScorecardNodeList nodeList,
        @WebParam(name = "variableList", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        ScorecardVariableList variableList,
        @WebParam(name = "kpiColumnList", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        KPIColumnList kpiColumnList,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param sessionID
     * @param scorecardExecutionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.ScorecardExecutionStatus
     */
    @WebMethod(action = "#fetchScorecardAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "fetchScorecardAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.FetchScorecardAssessment")
    @ResponseWrapper(localName = "fetchScorecardAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.FetchScorecardAssessmentResult")
    public ScorecardExecutionStatus fetchScorecardAssessment(
        @WebParam(name = "scorecardExecutionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String scorecardExecutionID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param getFresh
     * @param scorecardPath
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.ScorecardDimensionReferences
     */
    @WebMethod(action = "#getScorecardKPIDimensions")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getScorecardKPIDimensions", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetScorecardKPIDimensions")
    @ResponseWrapper(localName = "getScorecardKPIDimensionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetScorecardKPIDimensionsResult")
    public ScorecardDimensionReferences getScorecardKPIDimensions(
        @WebParam(name = "scorecardPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String scorecardPath,
        @WebParam(name = "getFresh", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        Boolean getFresh,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param scorecardViewPath
     * @param scorecardViewXML
     * @param sessionID
     * @param type
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.ScorecardDimensionReferences
     */
    @WebMethod(action = "#getScorecardViewDimensions")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getScorecardViewDimensions", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetScorecardViewDimensions")
    @ResponseWrapper(localName = "getScorecardViewDimensionsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetScorecardViewDimensionsResult")
    public ScorecardDimensionReferences getScorecardViewDimensions(
        @WebParam(name = "type", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        ScorecardViewType type,
        @WebParam(name = "scorecardViewPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String scorecardViewPath,
        @WebParam(name = "scorecardViewXML", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String scorecardViewXML,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param originalNormalizedAssessmentResult
     * @param overriddenNormalizedAssessmentResult
     * @param comment
     * @param context
     * @param sessionID
     * @param subject
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.AssessmentOverrideStatus
     */
    @WebMethod(action = "#overrideAssessment")
    @WebResult(targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "overrideAssessment", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.OverrideAssessment")
    @ResponseWrapper(localName = "overrideAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.OverrideAssessmentResult")
    public AssessmentOverrideStatus overrideAssessment(
        @WebParam(name = "context", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String context,
        @WebParam(name = "originalNormalizedAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        double originalNormalizedAssessmentResult,
        @WebParam(name = "overriddenNormalizedAssessmentResult", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        double overriddenNormalizedAssessmentResult,
        @WebParam(name = "subject", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String subject,
        @WebParam(name = "comment", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String comment,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

}
