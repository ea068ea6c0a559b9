/*
 * Records a report request as a JPS AuditEvent with category ReportAccess and type ReportRequest.
 * The long constructor adds Format and Template string attributes after the base and inherited
 * context fields. Each getter reads the key its setter wrote.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

public class EventReportRequest extends AuditEvent
{
  public final static String TYPE = "ReportRequest";
  /**
   * EventReportRepublish shares this category, so TYPE is what separates a request from a
   * republish.
   */
  public final static String CATEGORY = "ReportAccess";

  public EventReportRequest(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode)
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
   * The short form leaves Format and Template unset; they can be added later with setFormat and
   * setTemplate.
   */
  public EventReportRequest(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode,
                        String moduleId, String targetComponentType, String applicationName, String remoteIP,
                        String target, String resource, String roles,
                        String format, String template)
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
    setFormat(format);
    setTemplate(template);
  }

  // Format attribute
  public void setFormat(String value)
  {
    // getFormat must use this same "Format" key, which EventReportRepublish also uses for the same
    // kind of value.
    setAttributeString("Format", value);
  }

  public String getFormat()
  {
    return getAttributeString("Format");
  }

  // Template attribute
  public void setTemplate(String value)
  {
    // The value is stored under "Template" with the string-typed call and read back the same way
    // by getTemplate.
    setAttributeString("Template", value);
  }

  public String getTemplate()
  {
    return getAttributeString("Template");
  }
}
