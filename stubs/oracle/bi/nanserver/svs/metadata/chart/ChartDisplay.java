// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): how a graph is
// displayed: type, subtype, style and interaction settings.
package oracle.bi.nanserver.svs.metadata.chart;

import java.util.List;

public class ChartDisplay
{
  public ChartType type;
  public ChartSubType subType;
  public ChartStyle style;
  public boolean clientEventEnabled;
  public List<String> clientEventChannels;
  public boolean xAxisLiveScrollingEnabled;
  public boolean yAxisLiveScrollingEnabled;
  public boolean animateOnDisplay;

  public ChartType getType()
  {
    return type;
  }

  public ChartSubType getSubType()
  {
    return subType;
  }

  public ChartStyle getStyle()
  {
    return style;
  }

  public boolean getClientEventEnabled()
  {
    return clientEventEnabled;
  }

  public List<String> getClientEventChannels()
  {
    return clientEventChannels;
  }

  public boolean isXAxisLiveScrollingEnabled()
  {
    return xAxisLiveScrollingEnabled;
  }

  public boolean isYAxisLiveScrollingEnabled()
  {
    return yAxisLiveScrollingEnabled;
  }

  public boolean shouldAnimateOnDisplay()
  {
    return animateOnDisplay;
  }

  public enum ChartType
  {
    BAR, LINE, AREA, PIE, SCATTER, BUBBLE, LINE_BAR, LINE_TIME_SERIES, PARETO, RADAR, WATERFALL, FUNNEL,
    GAUGE;

    public String getDisplayValue()
    {
      return name().charAt(0) + name().substring(1).toLowerCase().replace('_', ' ');
    }
  }

  public enum ChartSubType
  {
    DEFAULT, BASIC, STANDARD, STACKED, HORIZONTAL, HORIZONTAL_STACKED, HUNDRED_PCT_STACKED,
    HORIZONTAL_HUNDRED_PCT_STACKED, NON_STANDARD, LAST_STAGE_ONLY, DIAL, LED_BAR, FILLED_BAR, BULB
  }
}
