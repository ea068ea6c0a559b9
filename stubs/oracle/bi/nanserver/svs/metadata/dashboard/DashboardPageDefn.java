// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): the definition of a
// dashboard page: its page properties and, as children, its columns and views.
package oracle.bi.nanserver.svs.metadata.dashboard;

import java.util.ArrayList;
import java.util.List;

import oracle.bi.nanserver.svs.metadata.View;
import oracle.bi.nanserver.svs.metadata.ViewContainer;
import oracle.bi.nanserver.svs.metadata.ViewContainerDefn;

public class DashboardPageDefn extends ViewContainerDefn implements DashboardPage
{
  public ViewContainerDefn.PageProps pageProps;

  public ViewContainerDefn.PageProps getPageProps()
  {
    return pageProps;
  }

  /** The dashboard views of the page, found through its columns and sections in order. */
  public List<DashboardView> getDashboardViews()
  {
    List<DashboardView> views = new ArrayList<DashboardView>();
    collect(this, views);
    return views;
  }

  private static void collect(ViewContainer container, List<DashboardView> views)
  {
    if (container.getViewDefnChildren() == null)
      return;
    for (View child : container.getViewDefnChildren())
    {
      if (child instanceof DashboardView)
        views.add((DashboardView) child);
      else if (child instanceof ViewContainer)
        collect((ViewContainer) child, views);
    }
  }
}
