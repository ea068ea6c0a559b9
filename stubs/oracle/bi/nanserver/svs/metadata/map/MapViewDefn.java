// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.map): the definition of a map
// view.
package oracle.bi.nanserver.svs.metadata.map;

import oracle.bi.nanserver.svs.metadata.ViewDefn;

public class MapViewDefn extends ViewDefn
{
}
