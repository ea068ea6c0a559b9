// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): the definition of a
// dashboard section: its title, heading format and flags.
package oracle.bi.nanserver.svs.metadata.dashboard;

import oracle.bi.nanserver.svs.metadata.ViewContainerDefn;
import oracle.bi.nanserver.svs.metadata.format.Caption;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;

public class DashboardSectionDefn extends ViewContainerDefn implements DashboardSection
{
  public boolean alert;
  public boolean drillInline;
  public boolean collapsible;
  public boolean showHeading;
  public boolean showSectionTitle;
  public Caption caption;
  public DisplayFormat headingDisplayFormat;

  public boolean isAlert()
  {
    return alert;
  }

  public boolean isDrillInline()
  {
    return drillInline;
  }

  public boolean isCollapsible()
  {
    return collapsible;
  }

  public boolean isShowHeading()
  {
    return showHeading;
  }

  public boolean getShowSectionTitle()
  {
    return showSectionTitle;
  }

  public Caption getCaption()
  {
    return caption;
  }

  public DisplayFormat getHeadingDisplayFormat()
  {
    return headingDisplayFormat;
  }
}
