/*
 * Records the deletion of a report job's history as an audit event in the "ReportJob" category.
 * Each constructor passes the context to the base class, then sets the fixed category and type and
 * the caller's status, initiator, message and failure code. The longer constructor also sets
 * module, component type, application name, remote address, target, resource and roles. It then
 * stores the job id as a string attribute read back under the same key.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportJobHistoryDeleted extends AuditEvent {
    
    /**
     * Separates a history deletion from a job deletion and a history purge, all of which share the
     * "ReportJob" category.
     */
    public static final String TYPE = "ReportJobHistoryDeleted";
    public static final String CATEGORY = "ReportJob";

    // basic constructor
    public EventReportJobHistoryDeleted(final AuditContext ctx,
                                        final boolean eventStatus,
                                        final String initiator,
                                        final String messageText,
                                        final String failureCode) {
        // The context must reach the base class first; the inherited setters act on the base-class
        // event.
        super(ctx);
        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
    }

    // constructor with attributes
    public EventReportJobHistoryDeleted(final AuditContext ctx,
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

        // The fields from here on are set only by the attribute constructor, with no validation.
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
     * Stored as text under "JobId", so a numeric job id is recorded in whatever string form the
     * caller gives it.
     */
    public void setJobId(String val) {
        this.setAttributeString("JobId", val);
    }

    public String getJobId() {
        return this.getAttributeString("JobId");
    }
}
