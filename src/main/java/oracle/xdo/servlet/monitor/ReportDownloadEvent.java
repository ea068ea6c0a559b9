/*
 * Records a single report output download as an occurrence. It carries the report name, user name,
 * output id, format and the servlet request. occurred() or errored() marks the outcome and passes
 * these values to AuditUtil with status true or false.
 */
package oracle.xdo.servlet.monitor;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.monitor.audit.AuditUtil;

public class ReportDownloadEvent extends AbstractOccurrence
  implements ReportAccessEvent
{
  public static final String NAME = "download";
  public static final String DESCR = "report file download";

  private static final String[] ATTRNAMES = {"reportName",
                                             "userName", "outputId", "format","httpServletRequest"};

  public ReportDownloadEvent(String reportname, String username)
  {
    super(reportname, username);

    setAttribute("reportName", reportname);
    setAttribute("userName", username);
  }

  public ReportDownloadEvent(String reportname, String username,
                             HttpServletRequest servletRequest)
  {
    this(reportname, username);
    setAttribute("httpServletRequest", servletRequest);
  }

  /**
   * Has no guard, unlike the data download event. Every call runs super.occurred() and writes a
   * further audit record, so repeated or mixed occurred() and errored() calls each produce one
   * record.
   */
  public void occurred()
  {
    super.occurred();
    logAuditEvent(true);
  }

  public void errored()
  {
    super.errored();
    logAuditEvent(false);
  }

  public String getReportName()
  {
    return getStringAttribute("reportName");
  }
  public String getUserName()
  {
    return getStringAttribute("userName");
  }

  /**
   * Stores the id as decimal text, so 42 becomes "42" for getOutputId.
   */
  public void setOutputId(int outputId)
  {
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

  public void setFormat(String format)
    {
      setAttribute("format", format);
    }

    public String getFormat()
    {
      return getStringAttribute("format");
    }


  public String[] getAttributeNames()
  {
    return ATTRNAMES;
  }

  /**
   * Format and output id are read when the outcome is reported, so they must be set first. The
   * request comes from the three-argument constructor or setHttpServletRequest, and the fourth
   * argument is always an empty string.
   */
  private void logAuditEvent(boolean status){
          AuditUtil.logReportDownload(status,
                                                                  getUserName(),
                                                                  getErrorMessage(),
                                                                  "",
                                                                  getReportName(),
                                                                  getFormat(),
                                                                  getOutputId(),
                                                                  getHttpServletRequest());
    }

    public void setHttpServletRequest(HttpServletRequest value) {
          setAttribute("httpServletRequest", value);
      }
    public HttpServletRequest getHttpServletRequest(){
            return (HttpServletRequest)getAttribute("httpServletRequest");
    }

}
