// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): the definition of a
// chart view; its type and subtype are those of its display.
package oracle.bi.nanserver.svs.metadata.chart;

public class ChartViewDefn extends BaseGraphViewDefn implements ChartView
{
  public ChartDisplay.ChartType getChartType()
  {
    return chartDisplay == null ? null : chartDisplay.getType();
  }

  public ChartDisplay.ChartSubType getChartSubtype()
  {
    return chartDisplay == null ? null : chartDisplay.getSubType();
  }
}
