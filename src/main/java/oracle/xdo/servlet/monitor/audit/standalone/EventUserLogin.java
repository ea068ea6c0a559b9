/*
 * Builds an audit event for a user login in category "UserSession" with type "UserLogin". It is
 * filled only through inherited setters and adds no attributes of its own.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventUserLogin extends AuditEvent {

    public static final String TYPE = "UserLogin";
    public static final String CATEGORY = "UserSession";

    /**
     * Short form: records only the status, initiator, message and failure code.
     */
    public EventUserLogin(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode) {
        super(ctx);
        setEventCategory(CATEGORY);
        setEventType(TYPE);
        setEventStatus(eventStatus);
        setInitiator(initiator);
        setMessageText(messageText);
        setFailureCode(failureCode);
    }
    /**
     * Long form adds module, target component, application, remote IP, target and roles; unlike
     * the resource and report events it takes no resource argument, so setResource is not called.
     */
    public EventUserLogin(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode, String moduleId, String targetComponentType, String applicationName, String remoteIP, String target, String roles) {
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
        setRoles(roles);
    }
}
