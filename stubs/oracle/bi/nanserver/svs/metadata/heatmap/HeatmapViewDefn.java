// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.heatmap): the definition of a
// heat map view.
package oracle.bi.nanserver.svs.metadata.heatmap;

import oracle.bi.nanserver.svs.metadata.table.TableViewDefn;

public class HeatmapViewDefn extends TableViewDefn
{
}
