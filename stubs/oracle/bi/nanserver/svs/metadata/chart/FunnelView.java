// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): a funnel view.
package oracle.bi.nanserver.svs.metadata.chart;

public interface FunnelView extends BaseGraphView
{
  ChartStyle getChartStyle();
}
