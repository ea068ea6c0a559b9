// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): a view placed on a
// dashboard page.
package oracle.bi.nanserver.svs.metadata.dashboard;

import oracle.bi.nanserver.svs.metadata.View;

public interface DashboardView extends View
{
}
