/*
 * Builds an audit event for a resource update, fixed to category "ResourceAccess" and type
 * "ResourceUpdated", and fills it from constructor arguments through the inherited setters.
 * Resource type and subtype are added as named string attributes on the event, and each getter
 * reads back the key its setter writes.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventResourceUpdated extends AuditEvent {

    public static final String TYPE = "ResourceUpdated";
    public static final String CATEGORY = "ResourceAccess";

    /**
     * Sets only the shared fields, so module, target, resource, roles and both resource attributes
     * stay unset until their setters are called.
     */
    public EventResourceUpdated(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode) {
        super(ctx);
        setEventCategory(CATEGORY);
        setEventType(TYPE);
        setEventStatus(eventStatus);
        setInitiator(initiator);
        setMessageText(messageText);
        setFailureCode(failureCode);
    }
    /**
     * Sets the same shared fields as the short form, then passes each optional argument unchanged
     * to its setter, with the two resource attributes last.
     */
    public EventResourceUpdated(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode, String moduleId, String targetComponentType, String applicationName, String remoteIP, String target, String resource, String roles, String resourceType, String resourceSubType) {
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
        setResourceType(resourceType);
        setResourceSubType(resourceSubType);

    }
    /**
     * The key "ResourceType" must match the one read in getResourceType, or a stored value cannot
     * be read back.
     */
    public void setResourceType( String value ) {
        setAttributeString("ResourceType", value);
    }
    public String getResourceType() {
        return getAttributeString( "ResourceType" );
    }
    public void setResourceSubType( String value ) {
        setAttributeString("ResourceSubType", value);
    }
    public String getResourceSubType() {
        return getAttributeString( "ResourceSubType" );
    }

}
