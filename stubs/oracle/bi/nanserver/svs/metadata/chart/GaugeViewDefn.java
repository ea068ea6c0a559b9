// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): the definition of a
// gauge view.
package oracle.bi.nanserver.svs.metadata.chart;

public class GaugeViewDefn extends BaseGraphViewDefn implements GaugeView
{
}
