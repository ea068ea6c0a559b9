// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): a compound view: the views of
// a report shown together.
package oracle.bi.nanserver.svs.metadata;

import java.util.List;

import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;

public interface CompoundView extends ViewContainer
{
  List<View> getViewRefDefnChildren();

  DisplayFormat getDisplayFormat(String viewName);
}
