/*
 * Records the deletion of a report job as an audit event in the "ReportJob" category. Each
 * constructor passes the context to the base class, then sets the fixed category and type and the
 * caller's status, initiator, message and failure code. The longer constructor also copies module,
 * component type, application name, remote address, target, resource and roles. It then stores the
 * job id as a string attribute.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportJobDeleted extends AuditEvent {
    
    /**
     * Marks a job deletion; the cancel, pause and history events use the same category but
     * different types.
     */
    public static final String TYPE = "ReportJobDeleted";
    public static final String CATEGORY = "ReportJob";

    // basic constructor
    public EventReportJobDeleted(final AuditContext ctx,
                                 final boolean eventStatus,
                                 final String initiator,
                                 final String messageText,
                                 final String failureCode) {
        // The base class is built from the context before any inherited setter is called, as Java
        // requires.
        super(ctx);
        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
    }

    // constructor with attributes
    public EventReportJobDeleted(final AuditContext ctx,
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

        // These fields are filled only by this constructor and are passed through as given.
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
     * The job id goes under the "JobId" key, the same key used by the other job events and the
     * delivery event.
     */
    public void setJobId(String val) {
        this.setAttributeString("JobId", val);
    }

    public String getJobId() {
        return this.getAttributeString("JobId");
    }
}
