/*
 * Records a created repository resource as a JPS AuditEvent with category ResourceAccess and type
 * ResourceCreated. The long constructor adds ResourceType and ResourceSubType string attributes
 * after the base and inherited context fields. Each getter reads the key its setter wrote.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

public class EventResourceCreated extends AuditEvent
{
  public final static String TYPE = "ResourceCreated";
  /**
   * This event is grouped with the copied, deleted and renamed resource events and separated from
   * them only by TYPE.
   */
  public final static String CATEGORY = "ResourceAccess";

  public EventResourceCreated(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode)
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
   * The final two Strings map to ResourceType and then ResourceSubType, so their order decides
   * which key each lands under.
   */
  public EventResourceCreated(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode,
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
    setResourceType(resourceType);
    setResourceSubType(resourceSubType);
  }

  // ResourceType attribute
  public void setResourceType(String value)
  {
    // Stored under "ResourceType", the same key the other resource events use, so readers can
    // query the type the same way across all four.
    setAttributeString("ResourceType", value);
  }

  public String getResourceType()
  {
    return getAttributeString("ResourceType");
  }

  // ResourceSubType attribute
  public void setResourceSubType(String value)
  {
    // getResourceSubType reads this same key back.
    setAttributeString("ResourceSubType", value);
  }

  public String getResourceSubType()
  {
    return getAttributeString("ResourceSubType");
  }
}
