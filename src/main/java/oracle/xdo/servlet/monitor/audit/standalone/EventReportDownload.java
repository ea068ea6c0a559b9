/*
 * Builds an audit record for a download of a finished report, in the "ReportAccess" category. Each
 * constructor passes the context to the base class, then sets the fixed category and type and the
 * caller's status, initiator, message and failure code. The longer constructor also copies module,
 * component type, application name, remote address, target, resource and roles through inherited
 * setters. It then stores the output id and format as string attributes, each read back by a
 * getter using the same key.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportDownload extends AuditEvent {
    
    /**
     * Same category as the data download event; this type separates a finished-report download
     * from a raw data download.
     */
    public static final String TYPE = "ReportDownload";
    public static final String CATEGORY = "ReportAccess";

    // basic constructor
    public EventReportDownload(final AuditContext ctx,
                               final boolean eventStatus,
                               final String initiator,
                               final String messageText,
                               final String failureCode) {
        // The context must reach the base class before any inherited setter can be used.
        super(ctx);
        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
    }

    // constructor with attributes
    public EventReportDownload(final AuditContext ctx,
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
                               final String outputId,
                               final String format) {
    
        super(ctx);

        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);

        // These fields are filled only by the attribute constructor and are passed through without
        // checks.
        this.setModuleId(moduleId);
        this.setTargetComponentType(targetComponentType);
        this.setApplicationName(applicationName);
        this.setRemoteIP(remoteIP);
        this.setTarget(target);
        this.setResource(resource);
        this.setRoles(roles);
        // Output id is set before format, matching the order of the parameters; the parameter
        // order here differs from the scheduled request event, so callers must pass arguments
        // positionally for this class.
        this.setOutputId(outputId);
        this.setFormat(format);
    }
      
    /**
     * Writes the "OutputId" key, which getOutputId reads back unchanged.
     */
    public void setOutputId(String val) {
        this.setAttributeString("OutputId", val);
    }

    public String getOutputId() {
        return this.getAttributeString("OutputId");
    }
      
    /**
     * Format is stored as text under "Format", with no check against a set of known formats.
     */
    public void setFormat(String val) {
        this.setAttributeString("Format", val);
    }

    public String getFormat() {
        return this.getAttributeString("Format");
    }
}
