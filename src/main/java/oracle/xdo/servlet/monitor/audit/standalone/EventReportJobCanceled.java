/*
 * Records the cancellation of a report job as an audit event in the "ReportJob" category. Each
 * constructor passes the context to the base class, then sets the fixed category and type and the
 * caller's status, initiator, message and failure code. The longer constructor also sets module,
 * component type, application name, remote address, target, resource and roles. It then adds the
 * job id, the only attribute this class defines.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportJobCanceled extends AuditEvent {
    
    /**
     * One of several job event types sharing the "ReportJob" category; this value marks a
     * cancellation.
     */
    public static final String TYPE = "ReportJobCanceled";
    public static final String CATEGORY = "ReportJob";

    // basic constructor
    public EventReportJobCanceled(final AuditContext ctx,
                                  final boolean eventStatus,
                                  final String initiator,
                                  final String messageText,
                                  final String failureCode) {
        // Java requires the base class to be built from the context before the setters run.
        super(ctx);
        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
    }

    // constructor with attributes
    public EventReportJobCanceled(final AuditContext ctx,
                                  final boolean eventStatus,
                                  final String initiator,
                                  final String messageText,
                                  final String failureCode,
                                  final String moduleId,
                                  final String targetComponentType,
                                  final String applicationName,
                                  final String remoteIP,
                                  final String target,
                                  final String resource,
                                  final String roles,
                                  final String jobId) {
    
        super(ctx);

        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);

        // These fields are set only by the attribute constructor, in parameter order.
        this.setModuleId(moduleId);
        this.setTargetComponentType(targetComponentType);
        this.setApplicationName(applicationName);
        this.setRemoteIP(remoteIP);
        this.setTarget(target);
        this.setResource(resource);
        this.setRoles(roles);
        this.setJobId(jobId);
    }
      
    /**
     * Stores the job id as text under "JobId"; getJobId reads the same key, so the literals must
     * match.
     */
    public void setJobId(String val) {
        this.setAttributeString("JobId", val);
    }

    public String getJobId() {
        return this.getAttributeString("JobId");
    }
}
