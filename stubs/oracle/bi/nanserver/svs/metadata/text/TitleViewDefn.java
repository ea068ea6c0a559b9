// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.text): the definition of a
// title view: title, subtitle, logo, run time display and help link.
package oracle.bi.nanserver.svs.metadata.text;

import oracle.bi.nanserver.svs.metadata.ViewDefn;
import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;

public class TitleViewDefn extends ViewDefn implements TitleView
{
  public CaptionDisplayFormat title;
  public CaptionDisplayFormat subTitle;
  public boolean includeName;
  public String logoUrl;
  public DisplayFormat logoFormat;
  public DisplayType startedDisplay;
  public CaptionDisplayFormat createdTimeFormat;
  public String helpUrl;
  public DisplayFormat displayFormat;

  public CaptionDisplayFormat getTitle()
  {
    return title;
  }

  public CaptionDisplayFormat getSubTitle()
  {
    return subTitle;
  }

  public boolean isIncludeName()
  {
    return includeName;
  }

  public String getLogoUrl()
  {
    return logoUrl;
  }

  public DisplayFormat getLogoFormat()
  {
    return logoFormat;
  }

  public DisplayType getStartedDisplay()
  {
    return startedDisplay;
  }

  public CaptionDisplayFormat getCreatedTimeFormat()
  {
    return createdTimeFormat;
  }

  public String getHelpUrl()
  {
    return helpUrl;
  }

  public DisplayFormat getDisplayFormat()
  {
    return displayFormat;
  }

  public enum DisplayType
  {
    DATE, TIME, DATE_TIME
  }
}
