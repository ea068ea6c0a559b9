// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): the definition of a
// dashboard action link.
package oracle.bi.nanserver.svs.metadata.dashboard;

public class DashboardActionLinkViewDefn extends DashboardViewDefn
{
}
