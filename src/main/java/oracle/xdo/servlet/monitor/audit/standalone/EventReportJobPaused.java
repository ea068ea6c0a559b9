/*
 * Records the pausing of a report job as an audit event in the "ReportJob" category. Each
 * constructor passes the context to the base class, then sets the fixed category and type and the
 * caller's status, initiator, message and failure code. The longer constructor also sets module,
 * component type, application name, remote address, target, resource and roles. It then stores the
 * job id as a string attribute.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportJobPaused extends AuditEvent {
    
    /**
     * Marks a pause within the shared "ReportJob" category.
     */
    public static final String TYPE = "ReportJobPaused";
    public static final String CATEGORY = "ReportJob";

    // basic constructor
    public EventReportJobPaused(final AuditContext ctx,
                                final boolean eventStatus,
                                final String initiator,
                                final String messageText,
                                final String failureCode) {
        // The base class is built from the context before any inherited setter is used.
        super(ctx);
        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
    }

    // constructor with attributes
    public EventReportJobPaused(final AuditContext ctx,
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

        // These fields are filled only by the attribute constructor and are stored as passed.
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
     * Keeps the job id as text under "JobId", matching the key that getJobId reads.
     */
    public void setJobId(String val) {
        this.setAttributeString("JobId", val);
    }

    public String getJobId() {
        return this.getAttributeString("JobId");
    }
}
