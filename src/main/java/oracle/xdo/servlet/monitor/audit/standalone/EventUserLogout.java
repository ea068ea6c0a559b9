/*
 * Builds an audit event for a user logout in the same "UserSession" category as the login event,
 * with type "UserLogout", so only the type string tells the two apart.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventUserLogout extends AuditEvent {

    public static final String TYPE = "UserLogout";
    public static final String CATEGORY = "UserSession";

    /**
     * Short form: records only the status, initiator, message and failure code.
     */
    public EventUserLogout(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode) {
        super(ctx);
        setEventCategory(CATEGORY);
        setEventType(TYPE);
        setEventStatus(eventStatus);
        setInitiator(initiator);
        setMessageText(messageText);
        setFailureCode(failureCode);
    }
    /**
     * Long form takes the same arguments as the login event and sets them in the same order, with
     * no resource argument.
     */
    public EventUserLogout(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode, String moduleId, String targetComponentType, String applicationName, String remoteIP, String target, String roles) {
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
