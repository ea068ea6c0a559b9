/*
 * Builds an audit event for copying a resource, in the ResourceAccess category. The short
 * constructor records only the outcome, initiator, message and failure code. Beyond the common
 * request fields, the long constructor records the resource type and subtype and the new path and
 * name. Each extra value is a string attribute, and each getter reads back the key its setter
 * wrote.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

/**
 * This event is fired when a resource is copied.
 * 
 */
public class EventResourceCopied extends AuditEvent {
  public static final String TYPE = "ResourceCopied";
  public static final String CATEGORY = "ResourceAccess";

  public EventResourceCopied(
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
   * The parameters newPath and newName follow resourceSubType in that order. Because all of them
   * are strings, swapped arguments are not caught at compile time and are recorded as given.
   */
  public EventResourceCopied(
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
      String resourceSubType,
      String newPath,
      String newName )
      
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
     // The resource type and subtype are set after the common fields and stored without any
     // validation.
     setResourceType(resourceType);
     setResourceSubType(resourceSubType);
     setNewPath(newPath);
     setNewName(newName);
  }
  
   
   public void setResourceType(String v)
   {
   setAttributeString("ResourceType",v);
   }
   
    public String getResourceType()
    {
     return getAttributeString("ResourceType");   
    }
    
    public void setResourceSubType(String v)
    {
      setAttributeString("ResourceSubType", v);
    }
    
     public String getResourceSubType()
     {
       return getAttributeString("ResourceSubType");
     }
  
  /**
   * NewPath and NewName use the same keys as in the rename event, so both events carry the new
   * location under the same attribute names.
   */
  public void setNewPath(String v)
  {
    setAttributeString("NewPath", v);
  }
  
  public String getNewPath()
  {
    return getAttributeString("NewPath");
  }
  
   public void setNewName(String v)
   {
     setAttributeString("NewName", v);
   }
   
   public String getNewName()
   {
     return getAttributeString("NewName");
   }
  
}
