/*
 * Records a republish request for a report as a JPS AuditEvent with category ReportAccess and type
 * ReportRepublish. The long constructor adds Format, Template and RepublishId string attributes
 * after the base and inherited context fields. Each getter reads back the key its setter wrote.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

public class EventReportRepublish extends AuditEvent
{
  public final static String TYPE = "ReportRepublish";
  /**
   * EventReportRequest shares this category, so the two report-access events differ only by TYPE
   * and by the RepublishId attribute.
   */
  public final static String CATEGORY = "ReportAccess";

  public EventReportRepublish(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode)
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
   * format, template and republishId are all Strings in a row, so their order alone decides which
   * key each value lands under.
   */
  public EventReportRepublish(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode,
                        String moduleId, String targetComponentType, String applicationName, String remoteIP,
                        String target, String resource, String roles,
                        String format, String template, String republishId)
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
    setRepublishId(republishId);
  }

  // Format attribute
  public void setFormat(String value)
  {
    // The "Format" and "Template" keys match EventReportRequest, so both report-access events
    // expose these values under the same names.
    setAttributeString("Format", value);
  }

  public String getFormat()
  {
    return getAttributeString("Format");
  }

  // Template attribute
  public void setTemplate(String value)
  {
    setAttributeString("Template", value);
  }

  public String getTemplate()
  {
    return getAttributeString("Template");
  }

  // RepublishId attribute
  public void setRepublishId(String value)
  {
    // Among the events shown, only this one uses the "RepublishId" key.
    setAttributeString("RepublishId", value);
  }

  public String getRepublishId()
  {
    return getAttributeString("RepublishId");
  }
}
