/*
 * Records a single data file download as an occurrence. It carries the report name, user name, job
 * and output ids, and the servlet request. Calling occurred() or errored() marks the outcome and
 * sends these attributes to AuditUtil with status true or false, passing the request object
 * through to that audit call.
 */
package oracle.xdo.servlet.monitor;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.monitor.audit.AuditUtil;

public class ReportDataDownloadEvent extends AbstractOccurrence
  implements ReportAccessEvent
{
  public static final String NAME = "datadownload";
  public static final String DESCR = "data file download";

  private static final String[] ATTRNAMES = {"reportName", "userName",
      "jobId","outputId","httpServletRequest"};

  public ReportDataDownloadEvent(String reportname, String username)
  {
    super(reportname, username);

    setAttribute("reportName", reportname);
    setAttribute("userName", username);
  }

  public ReportDataDownloadEvent(String reportname, String username,
                                 HttpServletRequest servletRequest)
  {
    this(reportname, username);
    setAttribute("httpServletRequest", servletRequest);
  }

  public void occurred()
  {
    // Runs only while m_occurredDate is null. Once an outcome date exists, a later occurred() or
    // errored() call neither updates the event nor logs again.
    if (m_occurredDate == null)
    {
      super.occurred();
      logAuditEvent(true);
    }
  }

  public void errored()
  {
    if (m_occurredDate == null)
    {
      super.errored();
      logAuditEvent(false);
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

  public void setOutputId(int outputId)
  {
    // Stores the id as decimal text, so 42 becomes "42" and getOutputId returns a string for
    // either overload.
    setAttribute("outputId", outputId + "");
  }

  public void setOutputId(String outputId)
  {
    setAttribute("outputId", outputId);
  }

  public String getOutputId()
  {
    return getStringAttribute("outputId");
  }
  public void setJobId(int jobId) {
      setAttribute("jobId", jobId + "");
  }

  public void setJobId(String jobId) {
      setAttribute("jobId", jobId);
  }

  public String getJobId() {
          return getStringAttribute("jobId");
  }


  public String[] getAttributeNames()
  {
    return ATTRNAMES;
  }
  
  /**
   * The fourth argument is always an empty string. Job and output ids are whatever the setters
   * stored before the outcome call, so they must be set first to appear in the record.
   */
  private void logAuditEvent(boolean status){
        AuditUtil.logReportDataDownload(status,
                                                                        getUserName(),
                                                                        getErrorMessage(),
                                                                        "",
                                                                        getReportName(),
                                                                        getJobId(),
                                                                        getOutputId(),
                                                                        getHttpServletRequest());
        
    }
    public void setHttpSevletRequest(HttpServletRequest value) {
          setAttribute("httpServletRequest", value);
      }
    public HttpServletRequest getHttpServletRequest(){
            return (HttpServletRequest)getAttribute("httpServletRequest");
    }

}
