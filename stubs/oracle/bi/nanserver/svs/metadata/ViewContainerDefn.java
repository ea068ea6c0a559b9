// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the definition of a view
// container: its child views, display format and page properties.
package oracle.bi.nanserver.svs.metadata;

import java.util.ArrayList;
import java.util.List;

import oracle.bi.nanserver.svs.metadata.format.Caption;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;

public class ViewContainerDefn extends ViewDefn implements ViewContainer
{
  public List<View> viewDefnChildren = new ArrayList<View>();
  public DisplayFormat displayFormat;

  public DisplayFormat getDisplayFormat()
  {
    return displayFormat;
  }

  public List<View> getViewDefnChildren()
  {
    return viewDefnChildren;
  }

  public static class PageProps
  {
    public String pageSize;
    public String orientation;
    public boolean disableMargins;
    public PageHeaderFooter pageHeader;
    public PageHeaderFooter pageFooter;

    public String getPageSize()
    {
      return pageSize;
    }

    public String getOrientation()
    {
      return orientation;
    }

    public boolean getDisableMargins()
    {
      return disableMargins;
    }

    public PageHeaderFooter getPageHeader()
    {
      return pageHeader;
    }

    public PageHeaderFooter getPageFooter()
    {
      return pageFooter;
    }
  }

  public static class PageHeaderFooter
  {
    public boolean show;
    public List<PageHeaderFooterZone> zones;

    public boolean getShow()
    {
      return show;
    }

    public List<PageHeaderFooterZone> getZones()
    {
      return zones;
    }
  }

  public static class PageHeaderFooterZone
  {
    public Caption caption;
    public Position position;

    public Caption getCaption()
    {
      return caption;
    }

    public Position getPosition()
    {
      return position;
    }

    public enum Position
    {
      TOP, LEFT, CENTER, RIGHT, BOTTOM
    }
  }
}
