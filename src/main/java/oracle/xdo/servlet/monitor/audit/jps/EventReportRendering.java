/*
 * Records a report rendering as a JPS AuditEvent with category ReportExecution and type
 * ReportRendering. Beyond the base and inherited context fields, the long constructor stores
 * format, template and locale as string attributes. It also stores four long measurements, free
 * memory, total memory, data size and process time, through the long-typed attribute calls. Each
 * getter reads back the key and type its setter wrote.
 */
package oracle.xdo.servlet.monitor.audit.jps;

import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;

public class EventReportRendering extends AuditEvent
{
  public final static String TYPE = "ReportRendering";
  /**
   * None of the job, report-access or resource events here use this category, so rendering events
   * form a group of their own.
   */
  public final static String CATEGORY = "ReportExecution";

  public EventReportRendering(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode)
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
   * The four trailing long parameters share one type, so the caller must pass them in exactly the
   * order freeMemory, totalMemory, dataSize, processTime. The code attaches no unit to any of
   * them.
   */
  public EventReportRendering(AuditContext ctx, boolean eventStatus, String initiator, String messageText, String failureCode,
                        String moduleId, String targetComponentType, String applicationName, String remoteIP,
                        String target, String resource, String roles,
                        String format, String template, String locale, 
                        long freeMemory, long totalMemory, long dataSize, long processTime)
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
    setLocale(locale);
    setFreeMemory(freeMemory);
    setTotalMemory(totalMemory);
    setDataSize(dataSize);
    setProcessTime(processTime);
  }

  // Format attribute
  public void setFormat(String value)
  {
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

  // Locale attribute
  public void setLocale(String value)
  {
    // The locale arrives as a plain String rather than a java.util.Locale, so no parsing or
    // validation takes place here.
    setAttributeString("Locale", value);
  }

  public String getLocale()
  {
    return getAttributeString("Locale");
  }

  // FreeMemory attribute
  public void setFreeMemory(long value)
  {
    // The value, zero or negative included, is handed to setAttributeLong as given.
    setAttributeLong("FreeMemory", value);
  }

  public long getFreeMemory()
  {
    return getAttributeLong("FreeMemory");
  }

  // TotalMemory attribute
  public void setTotalMemory(long value)
  {
    setAttributeLong("TotalMemory", value);
  }

  public long getTotalMemory()
  {
    return getAttributeLong("TotalMemory");
  }

  // DataSize attribute
  public void setDataSize(long value)
  {
    setAttributeLong("DataSize", value);
  }

  public long getDataSize()
  {
    return getAttributeLong("DataSize");
  }

  // ProcessTime attribute
  public void setProcessTime(long value)
  {
    // getProcessTime reads with getAttributeLong under the same "ProcessTime" key; a different
    // typed getter or key would not return this value.
    setAttributeLong("ProcessTime", value);
  }

  public long getProcessTime()
  {
    return getAttributeLong("ProcessTime");
  }
}
