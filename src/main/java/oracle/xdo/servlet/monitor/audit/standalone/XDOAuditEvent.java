/*
 * Same construction as the JPS audit event, but built on the oracle.security.audit AuditEvent and
 * AuditContext types: the short constructor sets the core fields and the EventUtil memory figures,
 * and the long one delegates to it before adding module, component, application, remote IP,
 * target, resource and roles. Memory figures are kept as long attributes named FreeMemory and
 * TotalMemory in the base event.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;
import oracle.xdo.servlet.monitor.EventUtil;

/**
 * XDOAuditEvent class
 */
public class XDOAuditEvent extends AuditEvent 
{
    public XDOAuditEvent(AuditContext ctx,
                              String type,
                              String category, boolean eventStatus,
                              String initiator, String messageText,
                              String failureCode)
    {
        super(ctx);
        this.setEventCategory(category);
        this.setEventType(type);
        this.setEventStatus(eventStatus);
        this.setInitiator(initiator);
        this.setMessageText(messageText);
        this.setFailureCode(failureCode);
        this.setFreeMemory(EventUtil.getFreeMemory());
        this.setTotalMemory(EventUtil.getTotalMemory());
    }


    public XDOAuditEvent(AuditContext ctx,
                              String type,
                              String category, boolean eventStatus,
                              String initiator, String messageText,
                              String failureCode, String moduleId,
                              String targetComponentType, String applicationName,
                              String remoteIP,String target,
                              String resource,String roles)
    {
        // Delegating first means the core fields and memory figures are already set, and the extra
        // setters only add to them.
        this( ctx, type, category, eventStatus, initiator, messageText, failureCode);
        this.setModuleId(moduleId);
        this.setTargetComponentType(targetComponentType);     
        this.setApplicationName(applicationName);
        this.setRemoteIP(remoteIP);
        this.setTarget(target);
        this.setResource(resource);
        this.setRoles(roles);
    }


    private void setFreeMemory(long memory)
    {
        // Stored as a named attribute of the base event; getFreeMemory reads it back by the same
        // key, so the two names must match.
        setAttributeLong("FreeMemory",memory);
    }     

    public long getFreeMemory()
    {
       return getAttributeLong("FreeMemory");
    }  

    private void setTotalMemory(long memory)
    {
        setAttributeLong("TotalMemory",memory);
    }     

    private long getTotalMemory()
    {
       return getAttributeLong("TotalMemory");
    }   
}
