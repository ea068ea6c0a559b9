// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the definition of a view
// reference.
package oracle.bi.nanserver.svs.metadata;

public class ViewRefDefn extends ViewDefn implements ViewRef
{
  public View refView;

  public View getRefView()
  {
    return refView;
  }
}
