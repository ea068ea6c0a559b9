// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): the definition of a
// dashboard embedded-content view.
package oracle.bi.nanserver.svs.metadata.dashboard;

public class DashboardIFrameViewDefn extends DashboardViewDefn
{
}
