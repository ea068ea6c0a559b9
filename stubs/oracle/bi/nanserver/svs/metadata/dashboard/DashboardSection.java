// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): a section of a
// dashboard column.
package oracle.bi.nanserver.svs.metadata.dashboard;

import oracle.bi.nanserver.svs.metadata.ViewContainer;
import oracle.bi.nanserver.svs.metadata.format.Caption;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;

public interface DashboardSection extends ViewContainer
{
  boolean isAlert();

  boolean isDrillInline();

  boolean isCollapsible();

  boolean isShowHeading();

  boolean getShowSectionTitle();

  Caption getCaption();

  DisplayFormat getHeadingDisplayFormat();
}
