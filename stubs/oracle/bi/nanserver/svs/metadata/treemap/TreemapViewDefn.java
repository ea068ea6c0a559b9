// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.treemap): the definition of a
// tree map view.
package oracle.bi.nanserver.svs.metadata.treemap;

import oracle.bi.nanserver.svs.metadata.ViewDefn;

public class TreemapViewDefn extends ViewDefn
{
}
