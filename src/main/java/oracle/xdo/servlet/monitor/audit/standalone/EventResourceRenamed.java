/*
 * Builds an audit event for renaming a resource, in the ResourceAccess category. It carries the
 * same fields as the copy event, including the resource type, subtype, new path and new name, and
 * differs from it only in its TYPE value. The short constructor records only the outcome,
 * initiator, message and failure code. The long one also records the common request fields and the
 * four resource values as string attributes.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

/**
 * This event is fired when a resource is renamed.
 * 
 */
public class EventResourceRenamed extends AuditEvent {
  public static final String TYPE = "ResourceRenamed";
  public static final String CATEGORY = "ResourceAccess";

  public EventResourceRenamed(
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
   * The arguments run in the same order as in the long constructor of the copy event. All the
   * trailing ones are strings, so mixing up newPath and newName would still compile and be
   * recorded as given.
   */
  public EventResourceRenamed(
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
  
  public void setNewPath(String v)
  {
    setAttributeString("NewPath", v);
  }
  
  public String getNewPath()
  {
    return getAttributeString("NewPath");
  }
  
   /**
    * NewName is stored under the same key as in the copy event, and getNewName reads that key
    * back.
    */
   public void setNewName(String v)
   {
     setAttributeString("NewName", v);
   }
   
   public String getNewName()
   {
     return getAttributeString("NewName");
   }
  
  
}
