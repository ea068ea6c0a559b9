// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): a gauge view.
package oracle.bi.nanserver.svs.metadata.chart;

public interface GaugeView extends BaseGraphView
{
}
