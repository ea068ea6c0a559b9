// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): the definition of a
// dashboard view of a published report.
package oracle.bi.nanserver.svs.metadata.dashboard;

public class DashboardBIPViewDefn extends DashboardViewDefn
{
}
