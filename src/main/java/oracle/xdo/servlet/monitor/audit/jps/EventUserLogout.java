/*
 * Records a user logout as an audit event in the "UserSession" category, mirroring the login event
 * field for field. The basic constructor sets status, initiator, message and failure code. The
 * longer one adds module, component type, application name, remote address, target and roles, all
 * through inherited setters, with no attributes of its own.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

public class EventUserLogout extends AuditEvent {
    
    /**
     * Pairs with the login event's type under the same "UserSession" category, so only this value
     * tells the two records apart.
     */
    public static final String TYPE = "UserLogout";
    public static final String CATEGORY = "UserSession";

    // basic constructor
    public EventUserLogout(final AuditContext ctx,
                          final boolean eventStatus,
                          final String initiator,
                          final String messageText,
                          final String failureCode) {
        // The base class is built from the context first, as Java requires before any inherited
        // setter is called.
        super(ctx);
        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
    }

    // constructor with attributes
    public EventUserLogout(final AuditContext ctx,
                          final boolean eventStatus,
                          final String initiator,
                          final String messageText,
                          final String failureCode,
                          final String moduleId,
                          final String targetComponentType,
                          final String applicationName,
                          final String remoteIP,
                          final String target,
                          final String roles) {
    
        super(ctx);

        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);

        // These session details are set only by the longer constructor, copied directly from the
        // arguments in the order shown.
        this.setModuleId(moduleId);
        this.setTargetComponentType(targetComponentType);
        this.setApplicationName(applicationName);
        this.setRemoteIP(remoteIP);
        this.setTarget(target);
        this.setRoles(roles);
    }
}
