// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): a reference to another view.
package oracle.bi.nanserver.svs.metadata;

public interface ViewRef extends View
{
  View getRefView();
}
