// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): the definition of a
// dashboard column.
package oracle.bi.nanserver.svs.metadata.dashboard;

import oracle.bi.nanserver.svs.metadata.ViewContainerDefn;

public class DashboardColumnDefn extends ViewContainerDefn
{
}
