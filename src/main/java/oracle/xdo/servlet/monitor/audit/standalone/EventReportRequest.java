/*
 * Builds an audit event for a report request, tagged ReportAccess with its own type. The short
 * constructor records only the outcome, initiator, message and failure code. The long one also
 * records the common request fields plus the requested output format and template, stored as
 * string attributes under Format and Template.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportRequest extends AuditEvent {
  public static final String TYPE = "ReportRequest";
  public static final String CATEGORY = "ReportAccess";

  public EventReportRequest(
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
   * Format and template come last, after the roles string, in the same order the republish event
   * uses before its extra identifier.
   */
  public EventReportRequest(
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
      String template)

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
  }


  public void setFormat(String v) {
    setAttributeString("Format", v);
  }

  public String getFormat() {
      return getAttributeString("Format");
  }

  /**
   * Template uses the same key as in the rendering and republish events, so all three expose it
   * under one attribute name.
   */
  public void setTemplate(String v) {
      setAttributeString("Template", v);
  }

  public String getTemplate() {
    return getAttributeString("Template");
  }

}
