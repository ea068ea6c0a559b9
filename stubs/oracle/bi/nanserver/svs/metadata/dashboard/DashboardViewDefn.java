// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): the definition of a
// dashboard view.
package oracle.bi.nanserver.svs.metadata.dashboard;

import oracle.bi.nanserver.svs.metadata.ViewDefn;

public class DashboardViewDefn extends ViewDefn implements DashboardView
{
}
