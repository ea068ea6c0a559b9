/*
 * Records one report rendering phase as a timed event. Its attributes hold request, job, template,
 * format, user and size details, plus a snapshot of memory and thread. The constructor stores the
 * report name and, when a user is bound to the current context, that principal's name. start
 * captures the snapshot before the inherited phase timing begins. stop and abort each end the
 * phase and then write one rendering audit record, successful or failed, built from the stored
 * attributes.
 */
package oracle.xdo.servlet.monitor;

import java.util.Locale;

import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * ReportRenderingEvent
 * 
 */
public class ReportRenderingEvent extends AbstractPhaseEvent 
    implements ReportExecutionEvent, AbortableEvent
{
  public static final String NAME  = "rendering";
  public static final String DESCR = "report rendering";
  
  /**
   * The attribute names returned to callers that list this event's attributes, in this order.
   */
  private static final String[] ATTRNAMES = new String[]
  {
     "requestId",
     "reportName",
     "jobId",
     "totalMemory",
     "freeMemory",
     "threadName",
     "format",
     "templateName",
     "userName",
     "userLocale",
     "dataLength",
     "reportLength"
  };
  

  public ReportRenderingEvent(String reportname)
  {
    super(reportname,null);
    setAttribute("reportName",reportname);
    // When GlobalUser.get returns null, the userName attribute is left unset; otherwise the value
    // is cast to XDOPrincipal to read its name.
    Object user = GlobalUser.get();
    if ( user != null )
      setUserName(((XDOPrincipal)user).getName());
    
  }
  
  public void abort(long token)
  {
    // Acts only on a phase that has started (m_startTime above zero) and has not yet ended
    // (m_endTime is zero); otherwise the call is ignored and no audit record is written.
    if ( m_startTime > 0 && m_endTime == 0 ) 
    {
      super.abort(token);
      // Audit status false marks this rendering as failed.
      logAuditEvent(false);
    }

  }
  
  /**
   * Memory and thread values are taken before super.start, so they describe the moment the phase
   * begins; the token super.start returns is handed back here for a later stop or abort.
   */
  public long start()
  {
    setAttribute("totalMemory",new Long(EventUtil.getTotalMemory()));
    setAttribute("freeMemory",new Long(EventUtil.getFreeMemory()));
    setAttribute("threadName",EventUtil.getThreadName());
    return super.start();
  }

  public void stop(long token)
  {
    // Same guard as abort, so a stop on a phase that never started or has already ended writes no
    // audit record.
    if ( m_startTime > 0 && m_endTime == 0 ) 
    {
      super.stop(token);
      // Logged after super.stop, so the completed date and process time passed to the audit call
      // are read once the inherited stop has run.
      logAuditEvent(true);
    }
  }

  public String getReportName()
  {
    return getStringAttribute("reportName");  
  }
  
  public long getFreeMemory()
  {
    return getLongAttribute("freeMemory");
  }
  
  public long getTotalMemory()
  {		
    return getLongAttribute("totalMemory");
  }	
  
  public String getThreadName()
  {	
    return getStringAttribute("threadName");
  }
      
  public void setTemplateName(String templatename)
  {
    setAttribute("templateName",templatename);
  }
  
  public String getTemplateName()
  {
    return getStringAttribute("templateName");
  }
  
  public void setFormat(String format)
  {
    setAttribute("format",format);
  }
      
  public String getFormat()
  {
    return getStringAttribute("format");
  }
  
  public void setTemplateType(String templateType)
  {
    setAttribute("templateType",templateType);
  }
      
  public String getTemplateType()
  {
    return getStringAttribute("templateType");
  }
    
  public void setUserName(String username)
  {
    setAttribute("userName",username);
  }
  
  public String getUserName()
  {
    return getStringAttribute("userName");
  }

  public void setUserLocale(java.util.Locale userLocale)
  {
    setAttribute("userLocale",userLocale);
  }
  
  public java.util.Locale getUserLocale()
  {
    return (java.util.Locale)getAttribute("userLocale");
  }

  public void setDataFileLength(long length)
  {
    setAttribute("dataLength",new Long(length));
  }
  
  public long getDataFileLength()
  {
    return getLongAttribute("dataLength");
  }
  
  public void setReportLength(long length)
  {
    setAttribute("reportLength",new Long(length));
  }
  
  public long getReportLength()
  {
    return getLongAttribute("reportLength");
  }
  
  public void setJobId(String value)
  {
    setAttribute("jobId",value);
  }
  
  public String getJobId()
  {
    return getStringAttribute("jobId");
  }
  
  public void setRequestId(String value)
  {
    setAttribute("requestId",value);
  }
  
  public String getRequestId()
  {
    return getStringAttribute("requestId");
  }
  
  public String[] getAttributeNames() 
  {
    return ATTRNAMES;
  }
  
  private void logAuditEvent(boolean status)
  {
    // A missing locale is sent as an empty string rather than null, and the fourth audit argument
    // is always an empty string.
    String locale = getUserLocale() != null ? 
                    getUserLocale().toString() : "";
    AuditUtil.logReportRendering(status, 
                                 getUserName(), 
                                 getErrorMessage(), 
                                 "",
                                 getRequestId(),
                                 getReportName(),
                                 getJobId(),
                                 getFormat(),
                                 getTemplateName(),
                                 getTemplateType(),
                                 locale, 
                                 getDataFileLength(),
                                 getReportLength(),
                                 getDate(),
                                 getCompletedDate(),
                                 getProcessTime());    
    
  }
  
  
}
