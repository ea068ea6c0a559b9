// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): the definition of a
// micro chart view.
package oracle.bi.nanserver.svs.metadata.chart;

public class MicroChartViewDefn extends ChartViewDefn
{
}
