/*
 * Builds an audit event for a newly created resource, in the ResourceAccess category with its own
 * type. The short constructor records only the outcome, initiator, message and failure code. The
 * long one also records the common request fields plus the resource type and subtype. These two
 * are string attributes stored under ResourceType and ResourceSubType, the keys its getters read.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

/**
 * This event is fired when a resource is created.
 * 
 */
public class EventResourceCreated extends AuditEvent {
  public static final String TYPE = "ResourceCreated";
  /**
   * This is the same CATEGORY as the copy, delete and rename events, so TYPE is what tells them
   * apart.
   */
  public static final String CATEGORY = "ResourceAccess";

  public EventResourceCreated(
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
  
  public EventResourceCreated(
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
     // Unlike the copy and rename events, this constructor records no new path or name, only the
     // type and subtype.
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
     * The subtype is stored independently of the type, and nothing here checks that the pair is
     * consistent.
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
