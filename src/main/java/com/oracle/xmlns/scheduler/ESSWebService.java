/*
 * Defines the SOAP contract through which a client drives scheduler requests, for use with JAX-WS.
 * submitRequest and submitRecurringRequest return a long request id. getRequestState,
 * getRequestDetail, holdRequest, releaseRequest, cancelRequest, deleteRequest, purgeRequest and
 * the one-way getCompletionStatus all take that id. setSubmitArgs, setStepsArgs, addPPActions and
 * setNLSOptions each take a RequestParameters and return a RequestParameters, so their results can
 * feed the requestParameters argument of a submit call. Parameters are qualified in the scheduler
 * namespace, while result elements use an empty namespace. Each declared fault is bound through
 * @FaultAction to an action URI, and surfaces to Java callers as the matching _Exception class.
 */
package com.oracle.xmlns.scheduler;

import com.oracle.xmlns.scheduler.types.AsyncStatus;
import com.oracle.xmlns.scheduler.types.MetadataObjectId;
import com.oracle.xmlns.scheduler.types.NlsOptions;
import com.oracle.xmlns.scheduler.types.PostProcessAction;
import com.oracle.xmlns.scheduler.types.RequestDetail;
import com.oracle.xmlns.scheduler.types.RequestParameters;
import com.oracle.xmlns.scheduler.types.State;
import com.oracle.xmlns.scheduler.types.StepArgs;

import java.util.List;

import javax.jws.Oneway;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Enterprise Scheduler Service web service interface.
 * 
 */
@WebService(targetNamespace = "http://xmlns.oracle.com/scheduler", name = "ESSWebService")
@XmlSeeAlso({
    // Both ObjectFactory classes are listed so the JAXB context built for this interface also
    // knows the classes those factories create, beyond those reachable from the method signatures.
    // The one from the types package must be fully qualified because it shares its simple name
    // with the one in this package. If either entry is removed, the classes that only that factory
    // creates may fail to marshal or unmarshal.
    com.oracle.xmlns.scheduler.types.ObjectFactory.class,
    ObjectFactory.class
})
public interface ESSWebService {


    /**
     * Submits a request for execution.
     * 
     * @param description
     * @param jobDefinitionId
     * @param application
     * @param requestedStartTime
     * @param requestParameters
     * @return
     *     returns long
     * @throws ValidationException_Exception
     * @throws NotFoundException_Exception
     * @throws RuntimeServiceException_Exception
     */
    @WebMethod(action = "submitRequest")
    @WebResult(name = "requestId", targetNamespace = "")
    @RequestWrapper(localName = "submitRequest", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.SubmitRequest")
    @ResponseWrapper(localName = "submitRequestResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.SubmitRequestResponse")
    @Action(input = "submitRequest", output = "submitRequest", fault = {
        @FaultAction(className = ValidationException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/submitRequest/Fault/ValidationException"),
        @FaultAction(className = NotFoundException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/submitRequest/Fault/NotFoundException"),
        @FaultAction(className = RuntimeServiceException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/submitRequest/Fault/RuntimeServiceException")
    })
    public long submitRequest(
        @WebParam(name = "description", targetNamespace = "http://xmlns.oracle.com/scheduler")
        String description,
        @WebParam(name = "jobDefinitionId", targetNamespace = "http://xmlns.oracle.com/scheduler")
        MetadataObjectId jobDefinitionId,
        @WebParam(name = "application", targetNamespace = "http://xmlns.oracle.com/scheduler")
        String application,
        @WebParam(name = "requestedStartTime", targetNamespace = "http://xmlns.oracle.com/scheduler")
        XMLGregorianCalendar requestedStartTime,
        @WebParam(name = "requestParameters", targetNamespace = "http://xmlns.oracle.com/scheduler")
        RequestParameters requestParameters)
        throws ValidationException_Exception, NotFoundException_Exception, RuntimeServiceException_Exception
    ;

    /**
     * Submits a series of requests for execution according to a recurring schedule, given by
     * a schedule, a trigger or both, within the requested time interval.
     * 
     * @param description
     * @param jobDefinitionId
     * @param scheduleId
     * @param triggerId
     * @param application
     * @param requestedStartTime
     * @param requestedEndTime
     * @param requestParameters
     * @return
     *     returns long
     * @throws ValidationException_Exception
     * @throws NotFoundException_Exception
     * @throws RuntimeServiceException_Exception
     */
    @WebMethod
    @WebResult(name = "requestId", targetNamespace = "")
    @RequestWrapper(localName = "submitRecurringRequest", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.SubmitRecurringRequest")
    @ResponseWrapper(localName = "submitRecurringRequestResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.SubmitRecurringRequestResponse")
    @Action(input = "submitRecurringRequest", output = "submitRecurringRequest", fault = {
        @FaultAction(className = ValidationException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/submitRecurringRequest/Fault/ValidationException"),
        @FaultAction(className = NotFoundException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/submitRecurringRequest/Fault/NotFoundException"),
        @FaultAction(className = RuntimeServiceException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/submitRecurringRequest/Fault/RuntimeServiceException")
    })
    public long submitRecurringRequest(
        @WebParam(name = "description", targetNamespace = "http://xmlns.oracle.com/scheduler")
        String description,
        @WebParam(name = "jobDefinitionId", targetNamespace = "http://xmlns.oracle.com/scheduler")
        MetadataObjectId jobDefinitionId,
        @WebParam(name = "scheduleId", targetNamespace = "http://xmlns.oracle.com/scheduler")
        MetadataObjectId scheduleId,
        @WebParam(name = "triggerId", targetNamespace = "http://xmlns.oracle.com/scheduler")
        MetadataObjectId triggerId,
        @WebParam(name = "application", targetNamespace = "http://xmlns.oracle.com/scheduler")
        String application,
        @WebParam(name = "requestedStartTime", targetNamespace = "http://xmlns.oracle.com/scheduler")
        XMLGregorianCalendar requestedStartTime,
        @WebParam(name = "requestedEndTime", targetNamespace = "http://xmlns.oracle.com/scheduler")
        XMLGregorianCalendar requestedEndTime,
        @WebParam(name = "requestParameters", targetNamespace = "http://xmlns.oracle.com/scheduler")
        RequestParameters requestParameters)
        throws ValidationException_Exception, NotFoundException_Exception, RuntimeServiceException_Exception
    ;

    /**
     * Asynchronously determine the status of the completed request by making a callback.
     * 
     * @param requestId
     */
    @WebMethod(action = "getCompletionStatus")
    @RequestWrapper(localName = "getCompletionStatus", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.GetCompletionStatus")
    @Action(input = "getCompletionStatus")
    @Oneway
    public void getCompletionStatus(
        @WebParam(name = "requestId", targetNamespace = "http://xmlns.oracle.com/scheduler")
        long requestId)
    ;

    /**
     * returns State
     * @param requestId
     * @throws NotFoundException_Exception
     * @throws RuntimeServiceException_Exception
     */
    @WebMethod(action = "getRequestState")
    @WebResult(name = "state", targetNamespace = "")
    @RequestWrapper(localName = "getRequestState", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.GetRequestState")
    @ResponseWrapper(localName = "getRequestStateResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.GetRequestStateResponse")
    @Action(input = "getRequestState", output = "getRequestState", fault = {
        @FaultAction(className = NotFoundException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/getRequestState/Fault/NotFoundException"),
        @FaultAction(className = RuntimeServiceException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/getRequestState/Fault/RuntimeServiceException")
    })
    public State getRequestState(
        @WebParam(name = "requestId", targetNamespace = "http://xmlns.oracle.com/scheduler")
        long requestId)
        throws NotFoundException_Exception, RuntimeServiceException_Exception
    ;

    /**
     * returns RequestDetail
     * @param requestId
     * @throws NotFoundException_Exception
     * @throws RuntimeServiceException_Exception
     */
    @WebMethod(action = "getRequestDetail")
    @WebResult(name = "requestDetail", targetNamespace = "")
    @RequestWrapper(localName = "getRequestDetail", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.GetRequestDetail")
    @ResponseWrapper(localName = "getRequestDetailResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.GetRequestDetailResponse")
    @Action(input = "getRequestDetail", output = "getRequestDetail", fault = {
        @FaultAction(className = NotFoundException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/getRequestDetail/Fault/NotFoundException"),
        @FaultAction(className = RuntimeServiceException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/getRequestDetail/Fault/RuntimeServiceException")
    })
    public RequestDetail getRequestDetail(
        @WebParam(name = "requestId", targetNamespace = "http://xmlns.oracle.com/scheduler")
        long requestId)
        throws NotFoundException_Exception, RuntimeServiceException_Exception
    ;

    /**
     * @param requestId
     * @throws NotAllowedException_Exception
     * @throws IllegalStateException_Exception
     * @throws NotFoundException_Exception
     * @throws RuntimeServiceException_Exception
     */
    @WebMethod(action = "holdRequest")
    @RequestWrapper(localName = "holdRequest", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.HoldRequest")
    @ResponseWrapper(localName = "holdRequestResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.HoldRequestResponse")
    @Action(input = "holdRequest", output = "holdRequest", fault = {
        @FaultAction(className = NotAllowedException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/holdRequest/Fault/NotAllowedException"),
        @FaultAction(className = IllegalStateException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/holdRequest/Fault/IllegalStateException"),
        @FaultAction(className = NotFoundException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/holdRequest/Fault/NotFoundException"),
        @FaultAction(className = RuntimeServiceException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/holdRequest/Fault/RuntimeServiceException")
    })
    public void holdRequest(
        @WebParam(name = "requestId", targetNamespace = "http://xmlns.oracle.com/scheduler")
        long requestId)
        throws NotAllowedException_Exception, IllegalStateException_Exception, NotFoundException_Exception, RuntimeServiceException_Exception
    ;

    /**
     * @param requestId
     * @throws IllegalStateException_Exception
     * @throws NotFoundException_Exception
     * @throws RuntimeServiceException_Exception
     */
    @WebMethod(action = "releaseRequest")
    @RequestWrapper(localName = "releaseRequest", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.ReleaseRequest")
    @ResponseWrapper(localName = "releaseRequestResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.ReleaseRequestResponse")
    @Action(input = "releaseRequest", output = "releaseRequest", fault = {
        @FaultAction(className = IllegalStateException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/releaseRequest/Fault/IllegalStateException"),
        @FaultAction(className = NotFoundException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/releaseRequest/Fault/NotFoundException"),
        @FaultAction(className = RuntimeServiceException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/releaseRequest/Fault/RuntimeServiceException")
    })
    public void releaseRequest(
        @WebParam(name = "requestId", targetNamespace = "http://xmlns.oracle.com/scheduler")
        long requestId)
        throws IllegalStateException_Exception, NotFoundException_Exception, RuntimeServiceException_Exception
    ;

    /**
     * 
     * @param requestExecutionContext
     * @param status
     * @param statusMessage
     * @throws RequestNotFoundException_Exception
     * @throws RuntimeServiceException_Exception
     */
    @WebMethod(action = "setAsyncRequestStatus")
    @RequestWrapper(localName = "setAsyncRequestStatus", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.SetAsyncRequestStatus")
    @ResponseWrapper(localName = "setAsyncRequestStatusResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.SetAsyncRequestStatusResponse")
    @Action(input = "setAsyncRequestStatus", output = "setAsyncRequestStatus", fault = {
        @FaultAction(className = RequestNotFoundException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/setAsyncRequestStatus/Fault/RequestNotFoundException"),
        @FaultAction(className = RuntimeServiceException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/setAsyncRequestStatus/Fault/RuntimeServiceException")
    })
    public void setAsyncRequestStatus(
        @WebParam(name = "requestExecutionContext", targetNamespace = "http://xmlns.oracle.com/scheduler")
        String requestExecutionContext,
        @WebParam(name = "status", targetNamespace = "http://xmlns.oracle.com/scheduler")
        AsyncStatus status,
        @WebParam(name = "statusMessage", targetNamespace = "http://xmlns.oracle.com/scheduler")
        String statusMessage)
        throws RequestNotFoundException_Exception, RuntimeServiceException_Exception
    ;

    /**
     * @param requestId
     * @throws IllegalStateException_Exception
     * @throws NotFoundException_Exception
     * @throws RuntimeServiceException_Exception
     */
    @WebMethod(action = "cancelRequest")
    @RequestWrapper(localName = "cancelRequest", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.CancelRequest")
    @ResponseWrapper(localName = "cancelRequestResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.CancelRequestResponse")
    @Action(input = "cancelRequest", output = "cancelRequest", fault = {
        @FaultAction(className = IllegalStateException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/cancelRequest/Fault/IllegalStateException"),
        @FaultAction(className = NotFoundException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/cancelRequest/Fault/NotFoundException"),
        @FaultAction(className = RuntimeServiceException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/cancelRequest/Fault/RuntimeServiceException")
    })
    public void cancelRequest(
        @WebParam(name = "requestId", targetNamespace = "http://xmlns.oracle.com/scheduler")
        long requestId)
        throws IllegalStateException_Exception, NotFoundException_Exception, RuntimeServiceException_Exception
    ;

    /**
     * @param requestId
     * @throws NotAllowedException_Exception
     * @throws IllegalStateException_Exception
     * @throws NotFoundException_Exception
     * @throws RuntimeServiceException_Exception
     */
    @WebMethod(action = "deleteRequest")
    @RequestWrapper(localName = "deleteRequest", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.DeleteRequest")
    @ResponseWrapper(localName = "deleteRequestResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.DeleteRequestResponse")
    @Action(input = "deleteRequest", output = "deleteRequest", fault = {
        @FaultAction(className = NotAllowedException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/deleteRequest/Fault/NotAllowedException"),
        @FaultAction(className = IllegalStateException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/deleteRequest/Fault/IllegalStateException"),
        @FaultAction(className = NotFoundException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/deleteRequest/Fault/NotFoundException"),
        @FaultAction(className = RuntimeServiceException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/deleteRequest/Fault/RuntimeServiceException")
    })
    public void deleteRequest(
        @WebParam(name = "requestId", targetNamespace = "http://xmlns.oracle.com/scheduler")
        long requestId)
        throws NotAllowedException_Exception, IllegalStateException_Exception, NotFoundException_Exception, RuntimeServiceException_Exception
    ;

    /**
     * 
     * @param requestId
     * @throws NotAllowedException_Exception
     * @throws IllegalStateException_Exception
     * @throws NotFoundException_Exception
     * @throws RuntimeServiceException_Exception
     */
    @WebMethod(action = "purgeRequest")
    @RequestWrapper(localName = "purgeRequest", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.PurgeRequest")
    @ResponseWrapper(localName = "purgeRequestResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.PurgeRequestResponse")
    @Action(input = "purgeRequest", output = "purgeRequest", fault = {
        @FaultAction(className = NotAllowedException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/purgeRequest/Fault/NotAllowedException"),
        @FaultAction(className = IllegalStateException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/purgeRequest/Fault/IllegalStateException"),
        @FaultAction(className = NotFoundException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/purgeRequest/Fault/NotFoundException"),
        @FaultAction(className = RuntimeServiceException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/purgeRequest/Fault/RuntimeServiceException")
    })
    public void purgeRequest(
        @WebParam(name = "requestId", targetNamespace = "http://xmlns.oracle.com/scheduler")
        long requestId)
        throws NotAllowedException_Exception, IllegalStateException_Exception, NotFoundException_Exception, RuntimeServiceException_Exception
    ;

    /**
     * 
     * @param requestParameters
     * @param arguments
     * @throws IllegalArgumentException_Exception
     */
    @WebMethod(action = "setSubmitArgs")
    @WebResult(name = "requestParametersReturn", targetNamespace = "")
    @RequestWrapper(localName = "setSubmitArgs", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.SetSubmitArgs")
    @ResponseWrapper(localName = "setSubmitArgsResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.SetSubmitArgsResponse")
    @Action(input = "setSubmitArgs", output = "setSubmitArgs", fault = {
        @FaultAction(className = IllegalArgumentException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/setSubmitArgs/Fault/IllegalArgumentException")
    })
    public RequestParameters setSubmitArgs(
        @WebParam(name = "requestParameters", targetNamespace = "http://xmlns.oracle.com/scheduler")
        RequestParameters requestParameters,
        @WebParam(name = "arguments", targetNamespace = "http://xmlns.oracle.com/scheduler")
        List<String> arguments)
        throws IllegalArgumentException_Exception
    ;

    /**
     * 
     * @param requestParameters
     * @param stepArgsList
     * @throws IllegalArgumentException_Exception
     */
    @WebMethod(action = "setStepArgs")
    @WebResult(name = "requestParametersReturn", targetNamespace = "")
    @RequestWrapper(localName = "setStepsArgs", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.SetStepsArgs")
    @ResponseWrapper(localName = "setStepsArgsResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.SetStepsArgsResponse")
    @Action(input = "setStepArgs", output = "setStepArgs", fault = {
        @FaultAction(className = IllegalArgumentException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/setStepsArgs/Fault/IllegalArgumentException")
    })
    public RequestParameters setStepsArgs(
        @WebParam(name = "requestParameters", targetNamespace = "http://xmlns.oracle.com/scheduler")
        RequestParameters requestParameters,
        @WebParam(name = "stepArgsList", targetNamespace = "http://xmlns.oracle.com/scheduler")
        List<StepArgs> stepArgsList)
        throws IllegalArgumentException_Exception
    ;

    /**
     * Adds post-process actions to the request parameters.
     * 
     * @param requestParameters
     * @param postProcessActions
     * @throws IllegalArgumentException_Exception
     */
    @WebMethod(action = "addPPActions")
    @WebResult(name = "requestParametersReturn", targetNamespace = "")
    @RequestWrapper(localName = "addPPActions", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.AddPPActions")
    @ResponseWrapper(localName = "addPPActionsResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.AddPPActionsResponse")
    @Action(input = "addPPActions", output = "addPPActions", fault = {
        @FaultAction(className = IllegalArgumentException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/addPPActions/Fault/IllegalArgumentException")
    })
    public RequestParameters addPPActions(
        @WebParam(name = "requestParameters", targetNamespace = "http://xmlns.oracle.com/scheduler")
        RequestParameters requestParameters,
        @WebParam(name = "postProcessActions", targetNamespace = "http://xmlns.oracle.com/scheduler")
        List<PostProcessAction> postProcessActions)
        throws IllegalArgumentException_Exception
    ;

    /**
     * Sets NLS options on the request parameters.
     * 
     * @param requestParameters
     * @param nlsOptions
     * @throws IllegalArgumentException_Exception
     */
    @WebMethod(action = "setNLSOptions")
    @WebResult(name = "requestParametersReturn", targetNamespace = "")
    @RequestWrapper(localName = "setNLSOptions", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.SetNLSOptions")
    @ResponseWrapper(localName = "setNLSOptionsResponse", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.SetNLSOptionsResponse")
    @Action(input = "setNLSOptions", output = "setNLSOptions", fault = {
        @FaultAction(className = IllegalArgumentException.class, value = "http://xmlns.oracle.com/scheduler/ESSWebService/setNLSOptions/Fault/IllegalArgumentException")
    })
    public RequestParameters setNLSOptions(
        @WebParam(name = "requestParameters", targetNamespace = "http://xmlns.oracle.com/scheduler")
        RequestParameters requestParameters,
        @WebParam(name = "nlsOptions", targetNamespace = "http://xmlns.oracle.com/scheduler")
        NlsOptions nlsOptions)
        throws IllegalArgumentException_Exception
    ;

}
