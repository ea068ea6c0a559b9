/*
 * Records a deleted repository resource as a JPS AuditEvent with category ResourceAccess and type
 * ResourceDeleted. The long constructor adds ResourceType and ResourceSubType string attributes
 * after the base and inherited context fields. Its attribute set matches EventResourceCreated, and
 * each getter reads the key its setter wrote.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

public class EventResourceDeleted extends AuditEvent
{
  public final static String TYPE = "ResourceDeleted";
  /**
   * Shared with the other resource events; TYPE is the only label that marks this one as a
   * deletion.
   */
  public final static String CATEGORY = "ResourceAccess";

  public EventResourceDeleted(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode)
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
   * The trailing resourceType and resourceSubType are both Strings, so passing them in the wrong
   * order stores each under the other key.
   */
  public EventResourceDeleted(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode,
                        String moduleId, String targetComponentType, String applicationName, String remoteIP,
                        String target, String resource, String roles,
                        String resourceType, String resourceSubType)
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
    setResource(resource);
    setRoles(roles);
    // These two class-specific setters run last, after the inherited context fields have been set.
    setResourceType(resourceType);
    setResourceSubType(resourceSubType);
  }

  // ResourceType attribute
  public void setResourceType(String value)
  {
    // getResourceType depends on this exact "ResourceType" literal; a change must be made in both
    // places.
    setAttributeString("ResourceType", value);
  }

  public String getResourceType()
  {
    return getAttributeString("ResourceType");
  }

  // ResourceSubType attribute
  public void setResourceSubType(String value)
  {
    // Read back by getResourceSubType under the same key.
    setAttributeString("ResourceSubType", value);
  }

  public String getResourceSubType()
  {
    return getAttributeString("ResourceSubType");
  }
}
