// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): a title of a graph or
// an axis.
package oracle.bi.nanserver.svs.metadata.chart;

import oracle.bi.nanserver.svs.metadata.format.Caption;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.TextFormat;

public class ChartTitle
{
  public Caption caption;
  public TextFormat textFormat;
  public DisplayFormat displayFormat;
  public TitleMode mode;
  public TitleType titleType;

  public Caption getCaption()
  {
    return caption;
  }

  public TextFormat getTextFormat()
  {
    return textFormat;
  }

  public enum TitleMode
  {
    CUSTOM, NONE
  }

  public enum TitleType
  {
    TITLE, FOOTER
  }
}
