/*
 * Builds an audit record for a change to a resource. Both constructors first hand the audit
 * context to the base class, then write the fixed category and type constants, followed by the
 * caller's status, initiator, message and failure code. The longer constructor also fills the
 * descriptive fields through inherited setters. It adds a resource type and subtype, which this
 * class keeps as named string attributes: each setter writes an attribute key and the matching
 * getter reads the same key back.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

public class EventResourceUpdated extends AuditEvent {
    
    /**
     * Event type written into every instance by both constructors; with CATEGORY it tells which
     * kind of audit record this is.
     */
    public static final String TYPE = "ResourceUpdated";
    public static final String CATEGORY = "ResourceAccess";

    // basic constructor
    public EventResourceUpdated(final AuditContext ctx,
                                final boolean eventStatus,
                                final String initiator,
                                final String messageText,
                                final String failureCode) {
        // Java requires the base class to be built from the context before any inherited setter
        // can be called on this object.
        super(ctx);
        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
    }

    // constructor with attributes
    public EventResourceUpdated(final AuditContext ctx,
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
                                final String resourceType,
                                final String resourceSubType) {
    
        super(ctx);

        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);

        // The fields from here down are set only by this constructor; the basic one leaves them at
        // whatever the base class starts with.
        this.setModuleId(moduleId);
        this.setTargetComponentType(targetComponentType);
        this.setApplicationName(applicationName);
        this.setRemoteIP(remoteIP);
        this.setTarget(target);
        this.setResource(resource);
        this.setRoles(roles);
        this.setResourceType(resourceType);
        this.setResourceSubType(resourceSubType);
    }

    /**
     * Stores the value under the literal key "ResourceType"; the getter reads that same literal,
     * so a rename must change both methods.
     */
    public void setResourceType(String val) {
        this.setAttributeString("ResourceType", val);
    }

    public String getResourceType() {
        return this.getAttributeString("ResourceType");
    }
    
    /**
     * Same pattern as the resource type pair, keyed "ResourceSubType".
     */
    public void setResourceSubType(String val) {
        this.setAttributeString("ResourceSubType", val);
    }

    public String getResourceSubType() {
        return this.getAttributeString("ResourceSubType");
    }
}
