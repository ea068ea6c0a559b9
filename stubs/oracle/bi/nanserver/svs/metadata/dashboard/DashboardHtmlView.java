// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): a dashboard text
// (HTML) view.
package oracle.bi.nanserver.svs.metadata.dashboard;

public interface DashboardHtmlView extends DashboardView
{
  DashboardHtmlViewDefn.HTML getHtml();
}
