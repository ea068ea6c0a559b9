// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): the definition of a
// funnel view.
package oracle.bi.nanserver.svs.metadata.chart;

public class FunnelViewDefn extends BaseGraphViewDefn implements FunnelView
{
}
