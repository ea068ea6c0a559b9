/*
 * Tracks one report request as an event that ends by success, error or cancellation. It carries
 * request, format, template, execution type, job and output ids, and optionally the servlet
 * request. Each constructor sets its attributes and then writes a start audit record, and each
 * ending writes an end or canceled record. Records are written only when the instance is not an
 * InteractiveReportRequestStartEvent and its execution type is not EXECUTION_TYPE_SCHEDULER. The
 * log methods are protected, so subclasses may call or override them.
 */
package oracle.xdo.servlet.monitor;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.monitor.audit.AuditUtil;

/**
 * ReportRequestEvent is used for monitoring report requests.
 * 
 */
public class ReportRequestEvent extends AbstractReportRequestEvent
   implements CancelableEvent,ErrorableEvent
{
  public static final String NAME = "report_request";
  public static final String DESCR = "report request";

  /**
   * Names returned by getAttributeNames, in this order.
   */
  private static final String[] ATTRNAMES = new String[]
  {
    "requestId",
    "reportName",
    "userName",
    "format",
    "templateName",
    "templateType",
    "executionType",
    "jobId",
    "outputId",
    "httpServletRequest"
  };

  public ReportRequestEvent(String reportname,String username)
  {
    super(reportname,username);
    // instanceof on this sees the runtime subclass even inside this constructor, so an
    // InteractiveReportRequestStartEvent never logs a start here; the execution type checked is
    // whatever super set.
    if ( !(this instanceof InteractiveReportRequestStartEvent) &&
         getExecutionType() != XDOEvent.EXECUTION_TYPE_SCHEDULER )
      logAuditStartEvent(true);
  }

  public ReportRequestEvent(
      String reportname, String username,
      String requestId, String format, 
      String templatename,
      int executionType, String jobId, 
      String outputId)
  {
    super(reportname,username);
    setRequestId(requestId);
    setFormat(format);
    setTemplateName(templatename);
    setExecutionType(executionType);
    setJobId(jobId);
    setOutputId(outputId);
    // Because setExecutionType runs first, passing EXECUTION_TYPE_SCHEDULER suppresses the start
    // record; any other value logs it with every id and name above already set.
    if ( !(this instanceof InteractiveReportRequestStartEvent) &&
         getExecutionType() != XDOEvent.EXECUTION_TYPE_SCHEDULER )
      logAuditStartEvent(true);    
  }

  public ReportRequestEvent(ReportRequest request)
  {
    super(request);
    // Here the execution type and the other attributes come only from what super takes out of the
    // ReportRequest.
    if ( !(this instanceof InteractiveReportRequestStartEvent) &&
         getExecutionType() != XDOEvent.EXECUTION_TYPE_SCHEDULER )
      logAuditStartEvent(true);    
  }
  
  public ReportRequestEvent(ReportRequest reportRequest, 
                            javax.servlet.http.HttpServletRequest servletRequest)
  {
    super(reportRequest);
    // Stored before the check so a logged start record includes the servlet request.
    setAttribute("httpServletRequest", servletRequest);
    if ( !(this instanceof InteractiveReportRequestStartEvent) &&
         getExecutionType() != XDOEvent.EXECUTION_TYPE_SCHEDULER )
      logAuditStartEvent(true);    
  }
  
  
  public String getReportName()
  {
    return getStringAttribute("reportName");
  }
  public String getUserName()
  {
    return getStringAttribute("userName");
  }

  public void occurred()
  {
    // Runs only while m_occurredDate is null; the end record with status true follows the
    // inherited occurred and uses the same interactive and scheduler exclusions as the start
    // record.
    if ( m_occurredDate == null )
    {
      super.occurred();
      if ( !(this instanceof InteractiveReportRequestStartEvent) &&
           getExecutionType() != XDOEvent.EXECUTION_TYPE_SCHEDULER )      
        logAuditEndEvent(true);
    }
  }
  public void errored()
  {
    if ( m_occurredDate == null )
    {
      // Same guard and exclusions as occurred; status false marks the end record as failed.
      super.errored();
      if ( !(this instanceof InteractiveReportRequestStartEvent) &&
           getExecutionType() != XDOEvent.EXECUTION_TYPE_SCHEDULER )      
        logAuditEndEvent(false);
    }
  }
  public void canceled()
  {
    if ( m_occurredDate == null )
    {
      // Cancellation uses its own audit call rather than an end record, again with status true.
      super.canceled();
      if ( !(this instanceof InteractiveReportRequestStartEvent) &&
           getExecutionType() != XDOEvent.EXECUTION_TYPE_SCHEDULER )      
        logAuditCanceledEvent(true);
    }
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
    // Stored as a boxed Integer; getIntAttribute reads it back each time the audit exclusion is
    // checked.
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

  public void setOutputId(String value)
  {
    setAttribute("outputId",value);
  }

  public String getOutputId()
  {
    return getStringAttribute("outputId");
  }
      
  public String[] getAttributeNames() 
  {
    return ATTRNAMES;
  }		
 
  /**
   * In this class, only the constructor that takes an HttpServletRequest sets this attribute.
   */
  public javax.servlet.http.HttpServletRequest getHttpServletRequest()
  {
    return (javax.servlet.http.HttpServletRequest)
            getAttribute("httpServletRequest");
  }  
 
  /**
   * The start, end and canceled methods send the same attribute values to three AuditUtil calls;
   * the fourth argument is always an empty string.
   */
  protected void logAuditStartEvent(boolean status)
  {
    AuditUtil.logReportRequestStart(status, 
                                getUserName(), 
                                getErrorMessage(), 
                                "",
                                getRequestId(),
                                getReportName(),
                                getFormat(),
                                getTemplateName(),
                                getExecutionType(),
                                getJobId(),
                                getOutputId(),
                                getHttpServletRequest());
   
  }  
  
  protected void logAuditEndEvent(boolean status)
  {
    AuditUtil.logReportRequestEnd(status, 
                                getUserName(), 
                                getErrorMessage(), 
                                "",
                                getRequestId(),
                                getReportName(),
                                getFormat(),
                                getTemplateName(),
                                getExecutionType(),
                                getJobId(),
                                getOutputId(),
                                getHttpServletRequest());
  }  
  
  protected void logAuditCanceledEvent(boolean status)
  {
    AuditUtil.logReportRequestCanceled(status, 
                                getUserName(), 
                                getErrorMessage(), 
                                "",
                                getRequestId(),
                                getReportName(),
                                getFormat(),
                                getTemplateName(),
                                getExecutionType(),
                                getJobId(),
                                getOutputId(),
                                getHttpServletRequest());
  }
}
