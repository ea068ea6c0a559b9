// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): the definition of a
// dashboard view of an analysis: its path, the analysis and the view shown.
package oracle.bi.nanserver.svs.metadata.dashboard;

import oracle.bi.nanserver.svs.metadata.Report;
import oracle.bi.nanserver.svs.metadata.ReportDefn;

public class DashboardReportViewDefn extends DashboardViewDefn implements DashboardReportView
{
  public String path;
  public ReportDefn reportDefn;
  public String showView;

  public String getPath()
  {
    return path;
  }

  public ReportDefn getReportDefn()
  {
    return reportDefn;
  }

  public String getShowView()
  {
    return showView;
  }

  public Report getReport()
  {
    return reportDefn;
  }
}
