/*
 * Builds an audit record for a download of report data, in the "ReportAccess" category. It extends
 * the audit event from the oracle.security.audit package rather than the jps one. Each constructor
 * passes the context to the base class, then sets the fixed category and type plus the caller's
 * status, initiator, message and failure code. The longer constructor also sets module, component
 * type, application name, remote address, target, resource and roles. It then records the output
 * id as a string attribute through the accessor pair below.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportDataDownload extends AuditEvent {
    
    /**
     * Event type fixed for this class and written by both constructors right after the category.
     */
    public static final String TYPE = "ReportDataDownload";
    public static final String CATEGORY = "ReportAccess";

    // basic constructor
    public EventReportDataDownload(final AuditContext ctx,
                                   final boolean eventStatus,
                                   final String initiator,
                                   final String messageText,
                                   final String failureCode) {
        // The context is handed to the base class before any setter runs, as Java requires.
        super(ctx);
        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
    }

    // constructor with attributes
    public EventReportDataDownload(final AuditContext ctx,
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
                                   final String serverName,
                                   final String outputId) {
    
        super(ctx);

        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);

        // The fields from here on are set only by the attribute constructor.
        this.setModuleId(moduleId);
        this.setTargetComponentType(targetComponentType);
        this.setApplicationName(applicationName);
        this.setRemoteIP(remoteIP);
        this.setTarget(target);
        this.setResource(resource);
        this.setRoles(roles);
        this.setOutputId(outputId);
    }
      
    /**
     * Stores the output id under the key "OutputId", the same key the report download event uses;
     * getOutputId reads it back.
     */
    public void setOutputId(String val) {
        this.setAttributeString("OutputId", val);
    }

    public String getOutputId() {
        return this.getAttributeString("OutputId");
    }
}
