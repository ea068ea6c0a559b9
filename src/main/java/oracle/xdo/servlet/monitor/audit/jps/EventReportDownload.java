/*
 * Audit record for downloading a report output, built on the JPS AuditEvent. Both constructors
 * stamp category ReportAccess and type ReportDownload, then copy status, initiator, message and
 * failure code. The longer constructor also fills the shared context fields plus OutputId and
 * Format attributes.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

/**
 * <p>Title: EventReportDownload</p>
 * <p>Description: Audit event for download execution.</p>
 */
public class EventReportDownload extends AuditEvent
{
  public static final String TYPE = "ReportDownload";
  /**
   * EventReportDataDownload shares this category, so only TYPE separates a data download from an
   * output download.
   */
  public static final String CATEGORY = "ReportAccess";

  public EventReportDownload
    (
      AuditContext ctx,
      boolean eventStatus,
      String initiator,
      String messageText,
      String failureCode
    )
  {
    super(ctx);
    setEventCategory(CATEGORY);
    setEventType(TYPE);
    setEventStatus(eventStatus);
    setInitiator(initiator);
    setMessageText(messageText);
    setFailureCode(failureCode);
  }

  public EventReportDownload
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
      String outputId,
      String format
    )
  {
    // The short form sets no output ID or format.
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
    setFormat(format);
  }

  /**
   * Stored under the OutputId key, the same key EventReportDataDownload uses.
   */
  public void setOutputId(String value)
  {
    setAttributeString("OutputId", value);
  }

  public String getOutputId()
  {
    return getAttributeString("OutputId");
  }

  /**
   * The format is stored as given, and this class does not check it.
   */
  public void setFormat(String value)
  {
    setAttributeString("Format", value);
  }

  public String getFormat()
  {
    return getAttributeString("Format");
  }

}
