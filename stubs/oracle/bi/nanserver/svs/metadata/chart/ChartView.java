// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): a chart view.
package oracle.bi.nanserver.svs.metadata.chart;

public interface ChartView extends BaseGraphView
{
  ChartStyle getChartStyle();

  ChartDisplay.ChartType getChartType();

  ChartDisplay.ChartSubType getChartSubtype();
}
