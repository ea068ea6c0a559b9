// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.filter): the definition of a
// filters view: the analysis it belongs to.
package oracle.bi.nanserver.svs.metadata.filter;

import oracle.bi.nanserver.svs.metadata.ViewDefn;

public class FilterViewDefn extends ViewDefn implements FilterView
{
  public String parentViewName;

  public String getParentViewName()
  {
    return parentViewName;
  }
}
