/*
 * Audit record for a report data download, built on the JPS AuditEvent. Both constructors stamp
 * the fixed ReportAccess category and ReportDataDownload type, then copy status, initiator,
 * message and failure code. The longer constructor also fills the shared context fields and an
 * OutputId attribute.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

/**
 * <p>Title: EventReportDataDownload</p>
 * <p>Description: Audit event for data download execution.</p>
 */
public class EventReportDataDownload extends AuditEvent
{
  /**
   * Each constructor writes TYPE and CATEGORY, so every instance carries this same pair.
   */
  public static final String TYPE = "ReportDataDownload";
  public static final String CATEGORY = "ReportAccess";

  public EventReportDataDownload
    (
      AuditContext ctx,
      boolean eventStatus,
      String initiator,
      String messageText,
      String failureCode
    )
  {
    // The short form sets no module, target, resource, roles or output ID.
    super(ctx);
    setEventCategory(CATEGORY);
    setEventType(TYPE);
    setEventStatus(eventStatus);
    setInitiator(initiator);
    setMessageText(messageText);
    setFailureCode(failureCode);
  }

  public EventReportDataDownload
    (
      AuditContext ctx,
      boolean eventStatus,
      String initiator,
      String messageText,
      String failureCode,
      String moduleId,
      String targetComponentType,
      String applicationName,
      String remoteIP,
      String target,
      String resource,
      String roles,
      String serverName,
      String outputId
    )
  {
    super(ctx);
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
    setOutputId(outputId);
  }

  /**
   * Kept as a named string attribute, which getOutputId reads back by the same OutputId key.
   */
  public void setOutputId(String value)
  {
    setAttributeString("OutputId", value);
  }

  public String getOutputId()
  {
    return getAttributeString("OutputId");
  }
}
