/*
 * Records a user login as an audit event in the "UserSession" category. The basic constructor sets
 * status, initiator, message and failure code. The longer one also sets module, component type,
 * application name, remote address, target and roles. Both use only inherited setters, so this
 * class stores no attributes of its own.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

public class EventUserLogin extends AuditEvent {
    
    /**
     * This type is what separates a login record from a logout record, since both classes use the
     * same CATEGORY value.
     */
    public static final String TYPE = "UserLogin";
    public static final String CATEGORY = "UserSession";

    // basic constructor
    public EventUserLogin(final AuditContext ctx,
                          final boolean eventStatus,
                          final String initiator,
                          final String messageText,
                          final String failureCode) {
        super(ctx);
        this.setEventCategory(CATEGORY);
        this.setEventType(TYPE);
        // The status flag and the failure code are stored as given; the code does not check one
        // against the other.
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
    }

    // constructor with attributes
    public EventUserLogin(final AuditContext ctx,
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

        // Unlike the report events, no resource is recorded here: only session context follows the
        // common fields.
        this.setModuleId(moduleId);
        this.setTargetComponentType(targetComponentType);
        this.setApplicationName(applicationName);
        this.setRemoteIP(remoteIP);
        this.setTarget(target);
        this.setRoles(roles);
    }
}
