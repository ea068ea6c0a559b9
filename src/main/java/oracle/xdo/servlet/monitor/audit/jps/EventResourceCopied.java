/*
 * Records a copied repository resource as a JPS AuditEvent with category ResourceAccess and type
 * ResourceCopied. The long constructor adds four string attributes, ResourceType, ResourceSubType,
 * NewPath and NewName, after the base and inherited context fields. Each accessor pair shares one
 * fixed key.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

public class EventResourceCopied extends AuditEvent
{
  public final static String TYPE = "ResourceCopied";
  /**
   * The created, deleted and renamed resource events share this category; TYPE tells the four
   * apart.
   */
  public final static String CATEGORY = "ResourceAccess";

  public EventResourceCopied(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode)
  {
    super(ctx);
 
    // Call base attribute setters.
    setEventCategory(CATEGORY);
    setEventType(TYPE);
    setEventStatus(eventStatus);    
    setInitiator(initiator);    
    setMessageText(messageText);    
    setFailureCode(failureCode);
  }

  /**
   * The last four Strings map in order to ResourceType, ResourceSubType, NewPath and NewName, so
   * swapping two of them compiles but stores the values under the wrong keys.
   */
  public EventResourceCopied(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode,
                        String moduleId, String targetComponentType, String applicationName, String remoteIP,
                        String target, String resource, String roles,
                        String resourceType, String resourceSubType, String newPath, String newName)
  {
    super(ctx);
      
    // Call base attribute setters.
    setEventCategory(CATEGORY);
    setEventType(TYPE);
    setEventStatus(eventStatus);    
    setInitiator(initiator);    
    setMessageText(messageText);    
    setFailureCode(failureCode);

    // Call derived attribute setters.
    setModuleId(moduleId);
    setTargetComponentType(targetComponentType);
    setApplicationName(applicationName);
    setRemoteIP(remoteIP);
    setTarget(target);
    // The inherited resource field and the NewPath and NewName attributes are stored separately,
    // so one event carries both the given resource and the new location.
    setResource(resource);
    setRoles(roles);
    setResourceType(resourceType);
    setResourceSubType(resourceSubType);
    setNewPath(newPath);
    setNewName(newName);
  }

  // ResourceType attribute
  public void setResourceType(String value)
  {
    setAttributeString("ResourceType", value);
  }

  public String getResourceType()
  {
    return getAttributeString("ResourceType");
  }

  // ResourceSubType attribute
  public void setResourceSubType(String value)
  {
    setAttributeString("ResourceSubType", value);
  }

  public String getResourceSubType()
  {
    return getAttributeString("ResourceSubType");
  }

  // NewPath attribute
  public void setNewPath(String value)
  {
    // The "NewPath" and "NewName" keys match EventResourceRenamed, so both events expose the new
    // location under the same names.
    setAttributeString("NewPath", value);
  }

  public String getNewPath()
  {
    return getAttributeString("NewPath");
  }

  // NewName attribute
  public void setNewName(String value)
  {
    // getNewName reads this key back with the string-typed call.
    setAttributeString("NewName", value);
  }

  public String getNewName()
  {
    return getAttributeString("NewName");
  }
}
