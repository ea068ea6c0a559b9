/*
 * Records one pass of report data processing as an audit event in the "ReportExecution" category.
 * Both constructors pass the context to the base class, then set the fixed category and type and
 * the caller's status, initiator, message and failure code. The longer constructor also copies
 * module, component type, application name, remote address, target, resource and roles through
 * inherited setters. It then adds format, template and locale as string attributes, and free
 * memory, total memory, data size and processing time as long attributes, each read back by a
 * getter using the same key.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportDataProcess extends AuditEvent {
    
    /**
     * Shares the "ReportExecution" category with the delivery event, so the type is what
     * distinguishes a processing record.
     */
    public static final String TYPE = "ReportDataProcess";
    public static final String CATEGORY = "ReportExecution";

    // basic constructor
    public EventReportDataProcess(final AuditContext ctx,
                                  final boolean eventStatus,
                                  final String initiator,
                                  final String messageText,
                                  final String failureCode) {
        // Java requires the base class to be built from the context before the setters below can
        // run.
        super(ctx);
        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
    }

    // constructor with attributes
    public EventReportDataProcess(final AuditContext ctx,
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
                                  final String locale,
                                  final long freeMemory,
                                  final long totalMemory,
                                  final long dataSize,
                                  final long processTime) {
    
        super(ctx);

        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);

        // The fields from here on are set only by this constructor; the basic one does not touch
        // them.
        this.setModuleId(moduleId);
        this.setTargetComponentType(targetComponentType);
        this.setApplicationName(applicationName);
        this.setRemoteIP(remoteIP);
        this.setTarget(target);
        this.setResource(resource);
        this.setRoles(roles);
        this.setFormat(format);
        this.setTemplate(template);
        this.setLocale(locale);
        // The four measures go through setAttributeLong, so they are kept as numbers, not text. No
        // unit conversion or range check is applied, and a value such as 0 is stored as passed.
        this.setFreeMemory(freeMemory);
        this.setTotalMemory(totalMemory);
        this.setDataSize(dataSize);
        this.setProcessTime(processTime);
    }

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
     * The locale is kept as a plain string, so no parsing or validation happens here.
     */
    public void setLocale(String val) {
        this.setAttributeString("Locale", val);
    }

    public String getLocale() {
        return this.getAttributeString("Locale");
    }
      
    /**
     * Writes under "FreeMemory" with setAttributeLong; the getter must use getAttributeLong on the
     * same key to read it back as a long.
     */
    public void setFreeMemory(long val) {
        this.setAttributeLong("FreeMemory", val);
    }

    public long getFreeMemory() {
        return this.getAttributeLong("FreeMemory");
    }
      
    public void setTotalMemory(long val) {
        this.setAttributeLong("TotalMemory", val);
    }

    public long getTotalMemory() {
        return this.getAttributeLong("TotalMemory");
    }
      
    public void setDataSize(long val) {
        this.setAttributeLong("DataSize", val);
    }

    public long getDataSize() {
        return this.getAttributeLong("DataSize");
    }
      
    /**
     * Same long-attribute pattern, keyed "ProcessTime"; the value is recorded without any change
     * of unit.
     */
    public void setProcessTime(long val) {
        this.setAttributeLong("ProcessTime", val);
    }

    public long getProcessTime() {
        return this.getAttributeLong("ProcessTime");
    }
}
