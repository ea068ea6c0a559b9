/*
 * Audit record for one report data processing run, built on the JPS AuditEvent. Both constructors
 * stamp category ReportExecution and type ReportDataProcess, then copy status, initiator, message
 * and failure code. The longer constructor also fills the shared context fields, then format,
 * template and locale as string attributes and four long metrics: free memory, total memory, data
 * size and processing time. Each value goes through the setters below, which store it under a
 * fixed attribute key.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

/**
 * <p>Title: EventReportDataProcess</p>
 * <p>Description: Audit event for data process execution.</p>
 */
public class EventReportDataProcess extends AuditEvent
{
  public static final String TYPE = "ReportDataProcess";
  /**
   * EventReportDelivery shares this category, so only TYPE tells the two records apart.
   */
  public static final String CATEGORY = "ReportExecution";

  public EventReportDataProcess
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

  /**
   * String and long parameters sit next to each other, so swapping two arguments of the same type
   * still compiles and stores values under the wrong keys.
   */
  public EventReportDataProcess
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
      String format,
      String template,
      String locale,
      long freeMemory,
      long totalMemory,
      long dataSize,
      long processTime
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
    setFormat(format);
    setTemplate(template);
    setLocale(locale);
    setFreeMemory(freeMemory);
    setTotalMemory(totalMemory);
    setDataSize(dataSize);
    setProcessTime(processTime);
  }

  /**
   * The key passed here is the one the matching getter reads, so a renamed key must change in both
   * places.
   */
  public void setFormat(String value)
  {
    setAttributeString("Format", value);
  }

  public String getFormat()
  {
    return getAttributeString("Format");
  }

  public void setTemplate(String value)
  {
    setAttributeString("Template", value);
  }

  public String getTemplate()
  {
    return getAttributeString("Template");
  }

  public void setLocale(String value)
  {
    setAttributeString("Locale", value);
  }

  public String getLocale()
  {
    return getAttributeString("Locale");
  }

  /**
   * Metrics go through setAttributeLong, and this class makes no range check, so zero or negative
   * values are passed on unchanged.
   */
  public void setFreeMemory(long value)
  {
    setAttributeLong("FreeMemory", value);
  }

  public long getFreeMemory()
  {
    return getAttributeLong("FreeMemory");
  }

  public void setTotalMemory(long value)
  {
    setAttributeLong("TotalMemory", value);
  }

  public long getTotalMemory()
  {
    return getAttributeLong("TotalMemory");
  }

  public void setDataSize(long value)
  {
    setAttributeLong("DataSize", value);
  }

  public long getDataSize()
  {
    return getAttributeLong("DataSize");
  }

  /**
   * Like the other metrics, its units are whatever the caller supplies.
   */
  public void setProcessTime(long value)
  {
    setAttributeLong("ProcessTime", value);
  }

  public long getProcessTime()
  {
    return getAttributeLong("ProcessTime");
  }
}
