/*
 * Gives JAXB one place to build every wrapper and fault bean of the scheduler service, and
 * declares its global fault elements. The no-argument create methods return fresh, empty beans.
 * The one-argument overloads wrap a fault bean in a JAXBElement under a fixed QName so it can be
 * marshalled as a top-level element. The QName constants are built once and shared, so each
 * constant and its @XmlElementDecl must name the same namespace and local part.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry of the scheduler service's wrapper and fault types; the fault elements are declared here.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _IllegalArgumentException_QNAME = new QName("http://xmlns.oracle.com/scheduler", "IllegalArgumentException");
    private final static QName _IllegalStateException_QNAME = new QName("http://xmlns.oracle.com/scheduler", "IllegalStateException");
    private final static QName _NotAllowedException_QNAME = new QName("http://xmlns.oracle.com/scheduler", "NotAllowedException");
    private final static QName _NotFoundException_QNAME = new QName("http://xmlns.oracle.com/scheduler", "NotFoundException");
    private final static QName _RequestNotFoundException_QNAME = new QName("http://xmlns.oracle.com/scheduler", "RequestNotFoundException");
    private final static QName _RuntimeServiceException_QNAME = new QName("http://xmlns.oracle.com/scheduler", "RuntimeServiceException");
    private final static QName _ValidationException_QNAME = new QName("http://xmlns.oracle.com/scheduler", "ValidationException");

    /**
     * JAXB creates the registry itself, so it needs a public no-argument constructor.
     */
    public ObjectFactory() {
    }

    /**
     * Wrappers come in request and response pairs per operation. Each call returns a new instance
     * with every field at its default, so nothing is shared between calls.
     */
    public AddPPActions createAddPPActions() {
        return new AddPPActions();
    }

    public AddPPActionsResponse createAddPPActionsResponse() {
        return new AddPPActionsResponse();
    }

    public CancelRequest createCancelRequest() {
        return new CancelRequest();
    }

    public CancelRequestResponse createCancelRequestResponse() {
        return new CancelRequestResponse();
    }

    public DeleteRequest createDeleteRequest() {
        return new DeleteRequest();
    }

    public DeleteRequestResponse createDeleteRequestResponse() {
        return new DeleteRequestResponse();
    }

    /**
     * GetCompletionStatus and OnJobCompletion have a request factory only; no response creator is
     * declared for them.
     */
    public GetCompletionStatus createGetCompletionStatus() {
        return new GetCompletionStatus();
    }

    public GetRequestDetail createGetRequestDetail() {
        return new GetRequestDetail();
    }

    public GetRequestDetailResponse createGetRequestDetailResponse() {
        return new GetRequestDetailResponse();
    }

    public GetRequestState createGetRequestState() {
        return new GetRequestState();
    }

    public GetRequestStateResponse createGetRequestStateResponse() {
        return new GetRequestStateResponse();
    }

    public HoldRequest createHoldRequest() {
        return new HoldRequest();
    }

    public HoldRequestResponse createHoldRequestResponse() {
        return new HoldRequestResponse();
    }

    public OnJobCompletion createOnJobCompletion() {
        return new OnJobCompletion();
    }

    public PurgeRequest createPurgeRequest() {
        return new PurgeRequest();
    }

    public PurgeRequestResponse createPurgeRequestResponse() {
        return new PurgeRequestResponse();
    }

    public ReleaseRequest createReleaseRequest() {
        return new ReleaseRequest();
    }

    public ReleaseRequestResponse createReleaseRequestResponse() {
        return new ReleaseRequestResponse();
    }

    public SetAsyncRequestStatus createSetAsyncRequestStatus() {
        return new SetAsyncRequestStatus();
    }

    public SetAsyncRequestStatusResponse createSetAsyncRequestStatusResponse() {
        return new SetAsyncRequestStatusResponse();
    }

    public SetNLSOptions createSetNLSOptions() {
        return new SetNLSOptions();
    }

    public SetNLSOptionsResponse createSetNLSOptionsResponse() {
        return new SetNLSOptionsResponse();
    }

    public SetStepsArgs createSetStepsArgs() {
        return new SetStepsArgs();
    }

    public SetStepsArgsResponse createSetStepsArgsResponse() {
        return new SetStepsArgsResponse();
    }

    public SetSubmitArgs createSetSubmitArgs() {
        return new SetSubmitArgs();
    }

    public SetSubmitArgsResponse createSetSubmitArgsResponse() {
        return new SetSubmitArgsResponse();
    }

    public SubmitRecurringRequest createSubmitRecurringRequest() {
        return new SubmitRecurringRequest();
    }

    public SubmitRecurringRequestResponse createSubmitRecurringRequestResponse() {
        return new SubmitRecurringRequestResponse();
    }

    public SubmitRequest createSubmitRequest() {
        return new SubmitRequest();
    }

    public SubmitRequestResponse createSubmitRequestResponse() {
        return new SubmitRequestResponse();
    }

    /**
     * Fault beans are created empty. The same-named overloads further down wrap a bean as an
     * element instead of creating one. Inside this package these names resolve to the package's
     * own types where they exist, ahead of java.lang.
     */
    public IllegalArgumentException createIllegalArgumentException() {
        return new IllegalArgumentException();
    }

    public IllegalStateException createIllegalStateException() {
        return new IllegalStateException();
    }

    public NotAllowedException createNotAllowedException() {
        return new NotAllowedException();
    }

    public NotFoundException createNotFoundException() {
        return new NotFoundException();
    }

    public RequestNotFoundException createRequestNotFoundException() {
        return new RequestNotFoundException();
    }

    public RuntimeServiceException createRuntimeServiceException() {
        return new RuntimeServiceException();
    }

    public ValidationException createValidationException() {
        return new ValidationException();
    }

    /**
     * Registers IllegalArgumentException as a global element in the scheduler namespace. This
     * declaration is what lets JAXB recognise that element.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/scheduler", name = "IllegalArgumentException")
    public JAXBElement<IllegalArgumentException> createIllegalArgumentException(IllegalArgumentException value) {
        // A null scope marks the element as global rather than local to an enclosing type. The
        // bean is wrapped exactly as passed.
        return new JAXBElement<IllegalArgumentException>(_IllegalArgumentException_QNAME, IllegalArgumentException.class, null, value);
    }

    /**
     * Same pattern for IllegalStateException, keyed by _IllegalStateException_QNAME.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/scheduler", name = "IllegalStateException")
    public JAXBElement<IllegalStateException> createIllegalStateException(IllegalStateException value) {
        return new JAXBElement<IllegalStateException>(_IllegalStateException_QNAME, IllegalStateException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/scheduler", name = "NotAllowedException")
    public JAXBElement<NotAllowedException> createNotAllowedException(NotAllowedException value) {
        // Reuses the shared constant, so every wrapped NotAllowedException carries an identical
        // element name.
        return new JAXBElement<NotAllowedException>(_NotAllowedException_QNAME, NotAllowedException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/scheduler", name = "NotFoundException")
    public JAXBElement<NotFoundException> createNotFoundException(NotFoundException value) {
        // Global-scope wrapper for a NotFoundException bean.
        return new JAXBElement<NotFoundException>(_NotFoundException_QNAME, NotFoundException.class, null, value);
    }

    /**
     * RequestNotFoundException has an element here too, although its _Exception wrapper is a
     * separate class.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/scheduler", name = "RequestNotFoundException")
    public JAXBElement<RequestNotFoundException> createRequestNotFoundException(RequestNotFoundException value) {
        return new JAXBElement<RequestNotFoundException>(_RequestNotFoundException_QNAME, RequestNotFoundException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/scheduler", name = "RuntimeServiceException")
    public JAXBElement<RuntimeServiceException> createRuntimeServiceException(RuntimeServiceException value) {
        // Wraps RuntimeServiceException with a null scope, as global.
        return new JAXBElement<RuntimeServiceException>(_RuntimeServiceException_QNAME, RuntimeServiceException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/scheduler", name = "ValidationException")
    public JAXBElement<ValidationException> createValidationException(ValidationException value) {
        // ValidationException is declared only here among the fault elements shown; its creation
        // follows the same global-element pattern.
        return new JAXBElement<ValidationException>(_ValidationException_QNAME, ValidationException.class, null, value);
    }

}
