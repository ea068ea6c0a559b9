/*
 * Builds an audit event for a scheduled report request, with category "ReportAccess" and type
 * "ScheduledReportRequest". Four report-specific string attributes are added: format, template,
 * job id and output id. Constructor arguments go straight into the inherited setters and then into
 * these attribute setters, and each getter reads back the key its setter writes.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventScheduledReportRequest extends AuditEvent {

    public static final String TYPE = "ScheduledReportRequest";
    public static final String CATEGORY = "ReportAccess";

    /**
     * Records who acted, whether it succeeded, a message and a failure code; the four report
     * attributes stay unset here.
     */
    public EventScheduledReportRequest(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode) {
        super(ctx);
        setEventCategory(CATEGORY);
        setEventType(TYPE);
        setEventStatus(eventStatus);
        setInitiator(initiator);
        setMessageText(messageText);
        setFailureCode(failureCode);
    }
    /**
     * After the shared fields and the module, target, resource and roles fields, the last four
     * parameters fill format, template, jobId and outputId in that order.
     */
    public EventScheduledReportRequest(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode, String moduleId, String targetComponentType, String applicationName, String remoteIP, String target, String resource, String roles, String format, String template, String jobId, String outputId) {
        super(ctx);
        setEventCategory(CATEGORY);
        setEventType(TYPE);
        setEventStatus(eventStatus);
        setInitiator(initiator);
        setMessageText(messageText);
        setFailureCode(failureCode);
        setModuleId(moduleId);
        setTargetComponentType(targetComponentType);
        setApplicationName(applicationName);
        setRemoteIP(remoteIP);
        setTarget(target);
        setResource(resource);
        setRoles(roles);
        setFormat(format);
        setTemplate(template);
        setJobId(jobId);
        setOutputId(outputId);
    }
    public void setFormat( String value ) {
        setAttributeString("Format", value);
    }
    public String getFormat() {
        return getAttributeString( "Format" );
    }
    public void setTemplate( String value ) {
        setAttributeString("Template", value);
    }
    public String getTemplate() {
        return getAttributeString( "Template" );
    }
    public void setJobId( String value ) {
        setAttributeString("JobId", value);
    }
    public String getJobId() {
        return getAttributeString( "JobId" );
    }
    /**
     * Each attribute setter and its getter share one literal key, so renaming only one side breaks
     * the round trip.
     */
    public void setOutputId( String value ) {
        setAttributeString("OutputId", value);
    }
    public String getOutputId() {
        return getAttributeString( "OutputId" );
    }

}
