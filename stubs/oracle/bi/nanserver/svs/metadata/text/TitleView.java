// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.text): a title view.
package oracle.bi.nanserver.svs.metadata.text;

import oracle.bi.nanserver.svs.metadata.View;
import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;

public interface TitleView extends View
{
  CaptionDisplayFormat getTitle();

  CaptionDisplayFormat getSubTitle();

  boolean isIncludeName();

  String getLogoUrl();

  DisplayFormat getLogoFormat();

  TitleViewDefn.DisplayType getStartedDisplay();

  CaptionDisplayFormat getCreatedTimeFormat();

  String getHelpUrl();

  DisplayFormat getDisplayFormat();
}
