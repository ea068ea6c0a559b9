// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): the definition of a
// dashboard folder view.
package oracle.bi.nanserver.svs.metadata.dashboard;

public class DashboardFolderViewDefn extends DashboardViewDefn
{
}
