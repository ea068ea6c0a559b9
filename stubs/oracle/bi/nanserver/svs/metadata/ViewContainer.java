// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): a view that holds other
// views.
package oracle.bi.nanserver.svs.metadata;

import java.util.List;

import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;

public interface ViewContainer extends View
{
  List<View> getViewDefnChildren();

  DisplayFormat getDisplayFormat();
}
