/*
 * Builds an audit event for rendering a report, filed under the ReportExecution category rather
 * than under a job or access category. The short constructor sets only the outcome, initiator,
 * message and failure code. The long one also sets the common request fields, the output format,
 * template and locale, and four numeric measures: free memory, total memory, data size and
 * processing time. Each measure is stored as a long attribute that its getter reads back by the
 * same key.
 */
package oracle.xdo.servlet.monitor.audit.standalone;

import oracle.security.audit.AuditContext;
import oracle.security.audit.AuditEvent;

public class EventReportRendering extends AuditEvent {
  public static final String TYPE = "ReportRendering";
  public static final String CATEGORY = "ReportExecution";

  public EventReportRendering(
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
   * All four measures are primitive longs, so the caller must pass some number even when a value
   * was not measured. The class adds no unit or range check on them.
   */
  public EventReportRendering(
      AuditContext ctx,
      boolean      eventStatus,
      String       initiator,
      String       messageText,
      String       failureCode,
      String       moduleId,
      String targetComponentType,
      String       applicationName,
      String       remoteIP,
      String       target,
      String       resource,
      String       roles,
      String format,
      String template,
      String locale,
      long freeMemory,
      long totalMemory,
      long dataSize,
      long processTime
  )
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
      setLocale(locale);

      // The memory and size figures are set after the descriptive strings. Each setter writes an
      // independent key, so the order among them does not affect the stored values.
      setFreeMemory(freeMemory);
      setTotalMemory(totalMemory);
      setDataSize(dataSize);
      setProcessTime(processTime);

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
  
  
  public void setLocale(String v)
  {
    setAttributeString("Locale", v);
  }
  
  public String getLocale()
  {
    return getAttributeString("Locale");
  }
  
  public void setFreeMemory(long v)
  {
    setAttributeLong("FreeMemory", v);
  }
  
  public long getFreeMemory()
  {
    return getAttributeLong("FreeMemory");  
  }
  
  
  public void setTotalMemory(long v)
  {
      setAttributeLong("TotalMemory", v);
  }
  
  public long getTotalMemory()
  {
    return getAttributeLong("TotalMemory");
  }
  
   public void setDataSize(long v)
   {
     setAttributeLong("DataSize", v);
   }
   
   public long getDataSize()
   {
     return getAttributeLong("DataSize");  
   }
   
    public void setProcessTime(long v)
    {
      setAttributeLong("ProcessTime", v);
    }
    
    /**
     * The return type is a primitive long, so this method cannot report an unset state.
     */
    public long getProcessTime()
    {
        return getAttributeLong("ProcessTime");
    }
    
  
}
