/*
 * Records the delivery of a report output as an audit event in the "ReportExecution" category.
 * Each constructor passes the context to the base class, then sets the fixed category and type and
 * the caller's status, initiator, message and failure code. The longer constructor also sets
 * module, component type, application name, remote address, target, resource and roles. It then
 * adds the job id, output name, delivery method and delivery properties as string attributes. It
 * also adds free memory, total memory, data size and processing time as long attributes, each
 * paired with a getter on the same key.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportDelivery extends AuditEvent {
    
    /**
     * Distinguishes delivery records from processing records, which share the same category.
     */
    public static final String TYPE = "ReportDelivery";
    public static final String CATEGORY = "ReportExecution";

    // basic constructor
    public EventReportDelivery(final AuditContext ctx,
                               final boolean eventStatus,
                               final String initiator,
                               final String messageText,
                               final String failureCode) {
        // The base class must be constructed from the context before any inherited setter is
        // called.
        super(ctx);
        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
    }

    // constructor with attributes
    public EventReportDelivery(final AuditContext ctx,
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
                               final String jobId,
                               final long freeMemory,
                               final long totalMemory,
                               final long dataSize,
                               final long processTime,
                               final String outputName,
                               final String deliveryMethod,
                               final String deliveryProperties) {
    
        super(ctx);

        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);

        // The fields from here on are set only by the attribute constructor, in the order of its
        // parameters.
        this.setModuleId(moduleId);
        this.setTargetComponentType(targetComponentType);
        this.setApplicationName(applicationName);
        this.setRemoteIP(remoteIP);
        this.setTarget(target);
        this.setResource(resource);
        this.setRoles(roles);
        // Unlike the processing event, delivery carries a job id but no format, template or
        // locale.
        this.setJobId(jobId);
        // These four numbers are stored with setAttributeLong exactly as passed, with no unit
        // conversion or range check.
        this.setFreeMemory(freeMemory);
        this.setTotalMemory(totalMemory);
        this.setDataSize(dataSize);
        this.setProcessTime(processTime);
        // The delivery details are plain strings; delivery properties arrive as one string and are
        // stored whole, not split into keys.
        this.setOutputName(outputName);
        this.setDeliveryMethod(deliveryMethod);
        this.setDeliveryProperties(deliveryProperties);
    }

    /**
     * The job id is kept as text under "JobId", so any identifier form the caller uses is recorded
     * unchanged.
     */
    public void setJobId(String val) {
        this.setAttributeString("JobId", val);
    }

    public String getJobId() {
        return this.getAttributeString("JobId");
    }
      
    /**
     * Long-valued attribute: the setter and getter must both use the "FreeMemory" key and the long
     * variants of the attribute calls.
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
      
    public void setProcessTime(long val) {
        this.setAttributeLong("ProcessTime", val);
    }

    public long getProcessTime() {
        return this.getAttributeLong("ProcessTime");
    }
      
    /**
     * Stores the output name under "OutputName", which is a different key from the "OutputId" used
     * by the download events.
     */
    public void setOutputName(String val) {
        this.setAttributeString("OutputName", val);
    }

    public String getOutputName() {
        return this.getAttributeString("OutputName");
    }
      
    public void setDeliveryMethod(String val) {
        this.setAttributeString("DeliveryMethod", val);
    }

    public String getDeliveryMethod() {
        return this.getAttributeString("DeliveryMethod");
    }
      
    /**
     * The whole properties string goes under one key, so getDeliveryProperties returns it in the
     * same single-string form.
     */
    public void setDeliveryProperties(String val) {
        this.setAttributeString("DeliveryProperties", val);
    }

    public String getDeliveryProperties() {
        return this.getAttributeString("DeliveryProperties");
    }
}
