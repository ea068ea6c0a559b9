/*
 * Audit record for delivering a report output, built on the JPS AuditEvent. Both constructors
 * stamp category ReportExecution and type ReportDelivery, then copy status, initiator, message and
 * failure code. The longer constructor also fills the shared context fields and the job ID. It
 * then sets four long metrics (free memory, total memory, data size, processing time) and the
 * output name, delivery method and delivery properties. Each value is kept as a named attribute
 * through the setters below.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

/**
 * <p>Title: EventReportDelivery</p>
 * <p>Description: Audit event for report delivery execution.</p>
 */
public class EventReportDelivery extends AuditEvent
{
  public static final String TYPE = "ReportDelivery";
  /**
   * EventReportDataProcess shares this category, so TYPE is what separates the two.
   */
  public static final String CATEGORY = "ReportExecution";

  public EventReportDelivery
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
   * Twenty parameters with runs of same-typed strings and longs, so a swapped pair compiles
   * unnoticed and lands under the wrong attribute key.
   */
  public EventReportDelivery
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
      String jobId,
      long freeMemory,
      long totalMemory,
      long dataSize,
      long processTime,
      String outputName,
      String deliveryMethod,
      String deliveryProperties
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
    setJobId(jobId);
    setFreeMemory(freeMemory);
    setTotalMemory(totalMemory);
    setDataSize(dataSize);
    setProcessTime(processTime);
    setOutputName(outputName);
    setDeliveryMethod(deliveryMethod);
    setDeliveryProperties(deliveryProperties);
  }

  /**
   * Uses the same JobId key as the ReportJob events in this package.
   */
  public void setJobId(String value)
  {
    setAttributeString("JobId", value);
  }

  public String getJobId()
  {
    return getAttributeString("JobId");
  }

  /**
   * Long metrics go through setAttributeLong, and this class does no range checks.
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

  public void setProcessTime(long value)
  {
    setAttributeLong("ProcessTime", value);
  }

  public long getProcessTime()
  {
    return getAttributeLong("ProcessTime");
  }

  public void setOutputName(String value)
  {
    setAttributeString("OutputName", value);
  }

  public String getOutputName()
  {
    return getAttributeString("OutputName");
  }

  public void setDeliveryMethod(String value)
  {
    setAttributeString("DeliveryMethod", value);
  }

  public String getDeliveryMethod()
  {
    return getAttributeString("DeliveryMethod");
  }

  /**
   * Properties travel as a single string that this class neither parses nor checks.
   */
  public void setDeliveryProperties(String value)
  {
    setAttributeString("DeliveryProperties", value);
  }

  public String getDeliveryProperties()
  {
    return getAttributeString("DeliveryProperties");
  }
}
