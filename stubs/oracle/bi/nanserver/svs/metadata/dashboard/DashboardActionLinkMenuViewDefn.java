// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): the definition of a
// dashboard action link menu.
package oracle.bi.nanserver.svs.metadata.dashboard;

public class DashboardActionLinkMenuViewDefn extends DashboardViewDefn
{
}
