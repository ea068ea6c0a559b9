/*
 * Decides whether the current user may see a scheduler row. It finds the report URL for the row's
 * type and checks the ACCESS_REPORT_OUTPUT privilege against that report, or checks it as a
 * general user privilege when no URL is found.
 */
package oracle.xdo.servlet.scheduler.toplink;

import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.scheduler.DataHandlerFilter;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

public class OutputRowFilter implements DataHandlerFilter
{
  @Override
  public boolean judge(Object pRow)
  {
    boolean result = false;

    try
    {
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      String reportUrl = null;

      // History rows and summaries take the URL from their linked job, while output and
      // output-status rows pass with no check.
      if (pRow instanceof XmlpSchedHistorySummary)
      {
        reportUrl = ((XmlpSchedHistorySummary)pRow).getXmlpSchedJob().getReportUrl();
      }
      else if (pRow instanceof XmlpSchedHistory)
      {
        reportUrl = ((XmlpSchedHistory)pRow).getXmlpSchedJob().getReportUrl();
      }
      else if (pRow instanceof XmlpSchedJobInfo)
      {
        reportUrl = ((XmlpSchedJobInfo)pRow).getReportUrl();
      }
      else if (pRow instanceof XmlpSchedOutput ||
               pRow instanceof XmlpSchedOutputStatus)
      {
        result = true;
      }
      else if (pRow instanceof XmlpSchedJob)
      {
        reportUrl = ((XmlpSchedJob)pRow).getReportUrl();
      }

      if (result == false)
      {
        // An unrecognised row type leaves reportUrl null, so it falls to the user's general
        // privilege.
        result = (reportUrl == null) ?
                 user.hasPermission(Privilege.ACCESS_REPORT_OUTPUT.getName()) :
                 SecurityHandler.getHandler().checkPermission(user, reportUrl,
                                                              Privilege.ACCESS_REPORT_OUTPUT);
      }
    }
    catch (Exception ex)
    {
      // Any exception during lookup or checking denies the row instead of propagating.
      result = false;
    }

    return result;
  }
}
