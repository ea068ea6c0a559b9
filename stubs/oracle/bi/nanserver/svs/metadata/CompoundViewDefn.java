// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the definition of a compound
// view: references to the views it shows and their display formats by view name.
package oracle.bi.nanserver.svs.metadata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;

public class CompoundViewDefn extends ViewContainerDefn implements CompoundView
{
  public List<View> viewRefDefnChildren;
  public Map<String, DisplayFormat> viewDisplayFormats = new HashMap<String, DisplayFormat>();

  public List<View> getViewRefDefnChildren()
  {
    return viewRefDefnChildren;
  }

  public DisplayFormat getDisplayFormat(String viewName)
  {
    return viewDisplayFormats.get(viewName);
  }
}
