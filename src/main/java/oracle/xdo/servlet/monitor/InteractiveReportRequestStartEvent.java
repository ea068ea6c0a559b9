package oracle.xdo.servlet.monitor;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.ReportRequest;

/**
 * The InteractiveReportRequestStartEvent signals the start of an interactive report
 * request.
 */
public class InteractiveReportRequestStartEvent
  extends ReportRequestEvent
{
  public InteractiveReportRequestStartEvent(String reportname,
                                            String username)
  {
    super(reportname, username);
    init();
  }

  public InteractiveReportRequestStartEvent(ReportRequest request)
  {
    super(request);
    init();
  }

  public InteractiveReportRequestStartEvent(ReportRequest reportRequest, HttpServletRequest servletRequest)
  {
    super(reportRequest, servletRequest);
    init();
  }

  /**
   * Runs after the superclass constructor, so the execution type always ends as 0.
   */
  private void init()
  {
    setExecutionType(XDOEvent.EXECUTION_TYPE_ONLINE);
  }

  /**
   * Signal that the report executed successfully.
   */
  public void occurred()
  {
    // Only the first of occurred, errored or canceled takes effect, so the start is audited once.
    if (m_occurredDate == null)
    {
      super.occurred();
      logAuditStartEvent(true);
    }
  }

  /**
   * Signal that the report failed.
   */
  public void errored()
  {
    if (m_occurredDate == null)
    {
      super.errored();
      logAuditStartEvent(true /* the start itself is audited as successful */ );
    }
  }


  /**
   * Signal that the report was canceled.
   */
  public void canceled()
  {
    // Ignored once occurred or errored has been signaled.
    if (m_occurredDate == null)
    {
      super.canceled();
      logAuditCanceledEvent(true /* this is canceled */ );
    }
  }
}
