/*
 * Records the end of an online report request. It registers with the monitors when constructed and
 * stores the names, request details and servlet request as attributes. On its first occurred or
 * errored call it notifies listeners, then writes an audit record through AuditUtil with a success
 * or failure status. Later calls are ignored because m_occurredDate is already set.
 */
package oracle.xdo.servlet.monitor;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.monitor.audit.AuditUtil;

/**
 * The InteractiveReportRequestEndEvent signals the completion of an interactive report
 * request.
 *
 */
public class InteractiveReportRequestEndEvent
  extends AbstractOccurrence
  implements ErrorableEvent
{
  /**
   * Its length sizes the attribute table when the first attribute is set.
   */
  private static final String[] ATTRNAMES =
  {
    "requestId",
    "reportName",
    "userName",
    "templateName",
    "format",
    "executionType",
    "httpServletRequest"
  };

  public InteractiveReportRequestEndEvent(String reportName, String userName, HttpServletRequest servletRequest)
  {
    super(reportName, userName);

    init();

    setAttribute("reportName", reportName);
    setAttribute("userName", userName);
    // A null servlet request is not stored, and getHttpServletRequest then returns null.
    setAttribute("httpServletRequest", servletRequest);
  }
 
  private void init()
  {
    setExecutionType(XDOEvent.EXECUTION_TYPE_ONLINE);
  }

  /**
   * Obtain the name of the report.
   */
  public String getReportName()
  {
    return getStringAttribute("reportName");
  }

  /**
   * Obtain the name of the user initiating the report request.
   */
  public String getUserName()
  {
    return getStringAttribute("userName");
  }

  /**
   * Signal that the report executed successfully.
   */
  public void occurred()
  {
    if (m_occurredDate == null)
    {
      // super.occurred sets m_occurredDate before the audit, so a second call, or a later errored,
      // is skipped.
      super.occurred();
      logAuditEndEvent(true);
    }
  }

  /**
   * Signal that the report failed.
   */
  public void errored()
  {
    // The inherited canceled also sets m_occurredDate, after which neither this method nor
    // occurred writes an audit record.
    if (m_occurredDate == null)
    {
      super.errored();
      logAuditEndEvent(false);
    }
  }

  public void setFormat(String format)
  {
    setAttribute("format", format);
  }

  public String getFormat()
  {
    return getStringAttribute("format");
  }

  public void setTemplateName(String templatename)
  {
    setAttribute("templateName", templatename);
  }

  public String getTemplateName()
  {
    return getStringAttribute("templateName");
  }

  public void setRequestId(String id)
  {
    setAttribute("requestId", id);
  }

  public String getRequestId()
  {
    return getStringAttribute("requestId");
  }

  public void setExecutionType(int value)
  {
    setAttribute("executionType", new Integer(value));
  }

  public int getExecutionType()
  {
    return getIntAttribute("executionType");
  }

  private HttpServletRequest getHttpServletRequest()
  {
    return (HttpServletRequest)getAttribute("httpServletRequest");
  }

  public String[] getAttributeNames()
  { return ATTRNAMES; }


  protected void logAuditEndEvent(boolean status)
  {
     // An unset format, template or request id arrives here as an empty string through
     // getStringAttribute, while the error message may be null.
     AuditUtil.logReportRequestEnd(status,
                                   getUserName(),
                                   getErrorMessage(),
                                   "",
                                   getRequestId(),
                                   getReportName(),
                                   getFormat(),
                                   getTemplateName(),
                                   getExecutionType(),
                                   null,
                                   null,
                                   getHttpServletRequest()
                                    );
  }
}
