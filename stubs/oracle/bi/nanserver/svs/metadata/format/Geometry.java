// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): the size and padding
// of a cell, as text.
package oracle.bi.nanserver.svs.metadata.format;

public class Geometry
{
  public String width;
  public String height;
  public String paddingTop;
  public String paddingRight;
  public String paddingBottom;
  public String paddingLeft;
}
