/*
 * Builds an audit event for a deleted resource, tagged ResourceAccess with its own type. The short
 * constructor records only the outcome, initiator, message and failure code. The long one adds the
 * common request fields and the resource type and subtype, the same fields as the creation event.
 * Type and subtype are string attributes read back under the keys their setters write.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventResourceDeleted extends AuditEvent {
  public static final String TYPE = "ResourceDeleted";
  public static final String CATEGORY = "ResourceAccess";

  public EventResourceDeleted(
      AuditContext     ctx,
      boolean          eventStatus,
      String           initiator,
      String           messageText,
      String           failureCode ) {

    super( ctx );
    setEventCategory(CATEGORY);
    setEventType(TYPE);
    setEventStatus(eventStatus);
    setInitiator(initiator);
    setMessageText(messageText);
    setFailureCode(failureCode);
  }
  
  /**
   * The argument list is identical to the long constructor of the creation event, so a call site
   * can switch between the two by class name alone. Only TYPE differs in the stored record.
   */
  public EventResourceDeleted(
      AuditContext ctx,
      boolean      eventStatus,
      String       initiator,
      String       messageText,
      String       failureCode,
      String       moduleId,
      String targetComponentType,
      String       applicationName,
      String       remoteIP,
      String      target,
      String       resource,
      String       roles,
      String resourceType,
      String resourceSubType )
      
   {
    super( ctx );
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
  
   
   public void setResourceType(String v)
   {
   setAttributeString("ResourceType",v);
   }
   
    public String getResourceType()
    {
     return getAttributeString("ResourceType");   
    }
    
    /**
     * The subtype is stored as given, with no check against the type.
     */
    public void setResourceSubType(String v)
    {
      setAttributeString("ResourceSubType", v);
    }
    
     public String getResourceSubType()
     {
       return getAttributeString("ResourceSubType");
     }
  
}
