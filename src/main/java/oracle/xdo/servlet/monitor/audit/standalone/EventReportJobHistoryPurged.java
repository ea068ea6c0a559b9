/*
 * Records a purge of report job history as an audit event in the "ReportJob" category. Each
 * constructor passes the context to the base class, then sets the fixed category and type and the
 * caller's status, initiator, message and failure code. The longer constructor also copies module,
 * component type, application name, remote address, target, resource and roles through inherited
 * setters. It then adds the job id as its only string attribute.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportJobHistoryPurged extends AuditEvent {
    
    /**
     * Distinguishes a purge from a single history deletion; both carry the same category and
     * attribute set.
     */
    public static final String TYPE = "ReportJobHistoryPurged";
    public static final String CATEGORY = "ReportJob";

    // basic constructor
    public EventReportJobHistoryPurged(final AuditContext ctx,
                                       final boolean eventStatus,
                                       final String initiator,
                                       final String messageText,
                                       final String failureCode) {
        // Java requires the base class to be built from the context before the setters below run.
        super(ctx);
        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
    }

    // constructor with attributes
    public EventReportJobHistoryPurged(final AuditContext ctx,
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

        // These fields are set only by this constructor and are passed through in parameter order.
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
     * Writes "JobId", which getJobId reads back; a change to either literal would make the getter
     * miss the stored value.
     */
    public void setJobId(String val) {
        this.setAttributeString("JobId", val);
    }

    public String getJobId() {
        return this.getAttributeString("JobId");
    }
}
