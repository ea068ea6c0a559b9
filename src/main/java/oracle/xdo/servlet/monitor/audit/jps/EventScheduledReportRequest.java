/*
 * Records a request to schedule a report as an audit event in the "ReportAccess" category. Each
 * constructor passes the context to the base class, then sets the fixed category and type and the
 * caller's status, initiator, message and failure code. The longer constructor also copies module,
 * component type, application name, remote address, target, resource and roles through inherited
 * setters. It then adds the report format, template, job id and output id, which this class stores
 * as string attributes whose keys are shared between each setter and its getter.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

public class EventScheduledReportRequest extends AuditEvent {
    
    public static final String TYPE = "ScheduledReportRequest";
    public static final String CATEGORY = "ReportAccess";

    // basic constructor
    public EventScheduledReportRequest(final AuditContext ctx,
                                       final boolean eventStatus,
                                       final String initiator,
                                       final String messageText,
                                       final String failureCode) {
        // Must come first: the inherited setters below act on state that the base constructor sets
        // up from the context.
        super(ctx);
        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
    }

    // constructor with attributes
    public EventScheduledReportRequest(final AuditContext ctx,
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
                                       final String format,
                                       final String template,
                                       final String jobId,
                                       final String outputId) {
    
        super(ctx);

        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);

        // Everything from here on is set only by the attribute constructor, and the values are
        // passed straight through with no checks.
        this.setModuleId(moduleId);
        this.setTargetComponentType(targetComponentType);
        this.setApplicationName(applicationName);
        this.setRemoteIP(remoteIP);
        this.setTarget(target);
        this.setResource(resource);
        this.setRoles(roles);
        // These four setters are declared in this class and are public and non-final, so calling
        // them here runs this class's versions unless a subclass overrides them.
        this.setFormat(format);
        this.setTemplate(template);
        this.setJobId(jobId);
        this.setOutputId(outputId);
    }

    /**
     * Writes the "Format" attribute key, and getFormat reads the same key, so the two literals
     * must stay identical.
     */
    public void setFormat(String val) {
        this.setAttributeString("Format", val);
    }

    public String getFormat() {
        return this.getAttributeString("Format");
    }
      
    public void setTemplate(String val) {
        this.setAttributeString("Template", val);
    }

    public String getTemplate() {
        return this.getAttributeString("Template");
    }
      
    /**
     * The job id is stored as a string rather than a number, so it is recorded exactly in the form
     * the caller passes.
     */
    public void setJobId(String val) {
        this.setAttributeString("JobId", val);
    }

    public String getJobId() {
        return this.getAttributeString("JobId");
    }
      
    public void setOutputId(String val) {
        this.setAttributeString("OutputId", val);
    }

    public String getOutputId() {
        return this.getAttributeString("OutputId");
    }
}
