// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a color, as its CSS
// value.
package oracle.bi.nanserver.svs.metadata.format;

public class Color
{
  public String value;
}
