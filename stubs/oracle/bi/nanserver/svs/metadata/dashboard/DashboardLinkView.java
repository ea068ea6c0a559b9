// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): a dashboard link or
// image view.
package oracle.bi.nanserver.svs.metadata.dashboard;

import oracle.bi.nanserver.svs.metadata.format.Caption;

public interface DashboardLinkView extends DashboardView
{
  DashboardLinkViewDefn.LinkViewType getLinkViewType();

  String getDestination();

  Caption getLinkCaption();

  String getImageSrc();

  DashboardLinkViewDefn.LayoutType getLayout();
}
