/*
 * Builds an audit event for republishing a report, in the ReportAccess category it shares with the
 * report request event. The short constructor records only the outcome, initiator, message and
 * failure code. The long one adds the output format, template and a republish identifier on top of
 * the common request fields. All three extra values are string attributes, each read back by its
 * getter under the key its setter used.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportRepublish extends AuditEvent {
  public static final String TYPE = "ReportRepublish";
  /**
   * This is the same CATEGORY value as the report request event, so TYPE is what separates a
   * republish from a first request.
   */
  public static final String CATEGORY = "ReportAccess";

  public EventReportRepublish(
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
  
  public EventReportRepublish(
      AuditContext ctx,
      boolean      eventStatus,
      String       initiator,
      String       messageText,
      String       failureCode,
      String       moduleId,
      String       targetComponentType,
      String       applicationName,
      String       remoteIP,
      String       target,
      String       resource,
      String       roles,
      String format,
      String template,
      String republishId )
      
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
    setFormat(format);
    setTemplate(template);
    setRepublishId(republishId);

  }
   
  public void setFormat(String v) {
    setAttributeString("Format", v);
  }
  
  public String getFormat() {
      return getAttributeString("Format");
  }

  public void setTemplate(String v) {
      setAttributeString("Template", v);
  }
  
  public String getTemplate() {
    return getAttributeString("Template");
  }  
  
  /**
   * The republish identifier is stored as a plain string with no format check, under the key
   * RepublishId that getRepublishId reads.
   */
  public void setRepublishId(String v)
  {
      setAttributeString("RepublishId", v);
  }
  
  public String getRepublishId()
  {
    return getAttributeString("RepublishId");  
  }
  
}
