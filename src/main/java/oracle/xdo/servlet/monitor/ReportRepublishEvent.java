/*
 * Tracks one report republish as an event that ends with success, with an error, or by
 * cancellation. Every constructor fills attributes such as format, template, job and republish id
 * from its arguments or from the report request. It then writes a start audit record, so that
 * record holds only what was set before it. occurred, errored and canceled each act only while
 * m_occurredDate is still null. Each pairs the inherited state change with an end or canceled
 * audit record.
 */
package oracle.xdo.servlet.monitor;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.monitor.audit.AuditUtil;

/**
 * ReportRepublishEvent
 */

public class ReportRepublishEvent extends AbstractReportRequestEvent 
    implements CancelableEvent, ErrorableEvent
{
    
  public static final String NAME = "republish";
  public static final String DESCR = "Report republish";
  /**
   * Names returned by getAttributeNames; httpServletRequest is held as an attribute so the three
   * audit calls can read it.
   */
  private static final String[] ATTRNAMES 
    = new String[] { 
    "requestId",
    "reportName",
    "userName",
    "republishId",
    "executionType",
    "jobId",
    "format",
    "templateName",
    "httpServletRequest"    
  };
    
    
    
  public ReportRepublishEvent(String reportname,String username)
  {
    // Only the values super sets from the report name and user name exist when this start record
    // is written.
    super(reportname,username);
    logAuditStartEvent(true);
  }
    
  public ReportRepublishEvent(String reportname,String username,
                              String format,String templatename,
                              int executionType,String jobId,
                              String republishId)
  {
    super(reportname,username);
    setFormat(format);
    setTemplateName(templatename);
    setExecutionType(executionType);
    setJobId(jobId);
    // Every setter runs before logging, so the start record carries format, template, execution
    // type, job id and republish id.
    setRepublishId(republishId);
    logAuditStartEvent(true);
  }
  
  public ReportRepublishEvent(ReportRequest request)
  {
    super(request);
    // The republish id is taken from the _xrepub request parameter before the start record is
    // written.
    String republishId = request.getParameter("_xrepub");
    setRepublishId(republishId);
    logAuditStartEvent(true);
  }
    
  public ReportRepublishEvent(ReportRequest reportRequest,
                              HttpServletRequest servletRequest)
  {
    super(reportRequest);
    // Stored before logging so the start audit call receives the servlet request.
    setAttribute("httpServletRequest", servletRequest);
    logAuditStartEvent(true);
  }
  
  public void occurred()
  {
    // Acts only while m_occurredDate is null; the audit record is written after the inherited
    // occurred has run.
    if ( m_occurredDate == null )
    {
      super.occurred();
      // Success and error share logAuditEndEvent and differ only by the status flag, which is true
      // here and false in errored.
      logAuditEndEvent(true);
    }
  }
    
  public void canceled()
  {
    if ( m_occurredDate == null )
    {
      super.canceled();
      // Cancellation goes to its own AuditUtil call, always with status true, instead of an end
      // record.
      logAuditCanceledEvent(true);
    }
  }
  
  public void errored()
  {
    if ( m_occurredDate == null )
    {
      super.errored();
      logAuditEndEvent(false);
    }
  }
  
  public String getReportName()
  {
    return getStringAttribute("reportName");  
  }
  
  public String getUserName()
  {
    return getStringAttribute("userName");
  }
  
  public void setRepublishId(String republishId) 
  {
    setAttribute("republishId",republishId);
  }
  
  public String getRepublishId()
  {
    return getStringAttribute("republishId");
  }
  
  public void setRequestId(String id)
  {
    setAttribute("requestId",id);
  }

  
  public String getRequestId()
  {
    return getStringAttribute("requestId");
  }

  public void setExecutionType(int value)
  {
    // The int is stored as a boxed Integer attribute and read back through getIntAttribute by the
    // audit methods.
    setAttribute("executionType",value);
  }

  
  public int getExecutionType()
  {
    return getIntAttribute("executionType");
  }

  public void setJobId(String value)
  {
    setAttribute("jobId",value);
  }

  
  public String getJobId()
  {
    return getStringAttribute("jobId");
  }

    
  public void setFormat(String format)
  {
    setAttribute("format",format);
  }
      
  public String getFormat()
  {
    return getStringAttribute("format");
  }
    
  public void setTemplateName(String templatename)
  {
    setAttribute("templateName",templatename);
  }
  
  public String getTemplateName()
  {
    return getStringAttribute("templateName");
  }

  
  public String[] getAttributeNames() 
  {
    return ATTRNAMES;
  }

  private HttpServletRequest getHttpServletRequest()
  {
    return (HttpServletRequest)getAttribute("httpServletRequest");
  }
  
  /**
   * The start, end and canceled log methods pass the same argument list to three different
   * AuditUtil calls; the error message comes from the inherited getErrorMessage, and the fourth
   * argument is always empty.
   */
  private void logAuditStartEvent(boolean status)
  {
    AuditUtil.logReportRepublishStart(status,
                                      getUserName(),
                                      getErrorMessage(),
                                      "",
                                      getRequestId(),
                                      getReportName(),
                                      getFormat(),
                                      getTemplateName(),
                                      getRepublishId(),
                                      getExecutionType(),
                                      getJobId(),
                                      getHttpServletRequest());
  }
  
  private void logAuditEndEvent(boolean status)
  {
    AuditUtil.logReportRepublishEnd(status,
                                    getUserName(),
                                    getErrorMessage(),
                                    "",
                                    getRequestId(),
                                    getReportName(),
                                    getFormat(),
                                    getTemplateName(),
                                    getRepublishId(),
                                    getExecutionType(),
                                    getJobId(),
                                    getHttpServletRequest());
  }
  
  private void logAuditCanceledEvent(boolean status)
  {
    AuditUtil.logReportRepublishCanceled(status,
                                         getUserName(),
                                         getErrorMessage(),
                                         "",
                                         getRequestId(),
                                         getReportName(),
                                         getFormat(),
                                         getTemplateName(),
                                         getRepublishId(),
                                         getExecutionType(),
                                         getJobId(),
                                         getHttpServletRequest());
  }
  
}
