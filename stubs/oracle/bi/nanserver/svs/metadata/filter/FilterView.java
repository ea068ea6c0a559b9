// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.filter): a filters view of an
// analysis.
package oracle.bi.nanserver.svs.metadata.filter;

import oracle.bi.nanserver.svs.metadata.View;

public interface FilterView extends View
{
  String getParentViewName();
}
