// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): a dashboard view of
// an analysis.
package oracle.bi.nanserver.svs.metadata.dashboard;

import oracle.bi.nanserver.svs.metadata.Report;

public interface DashboardReportView extends DashboardView
{
  String getPath();

  Report getReport();

  String getShowView();
}
