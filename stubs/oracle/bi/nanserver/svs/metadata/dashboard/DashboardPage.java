// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): a dashboard page.
package oracle.bi.nanserver.svs.metadata.dashboard;

import java.util.List;

import oracle.bi.nanserver.svs.metadata.ViewContainer;
import oracle.bi.nanserver.svs.metadata.ViewContainerDefn;

public interface DashboardPage extends ViewContainer
{
  ViewContainerDefn.PageProps getPageProps();

  List<DashboardView> getDashboardViews();
}
