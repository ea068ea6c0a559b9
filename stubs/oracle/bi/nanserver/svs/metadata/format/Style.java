// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a custom CSS style and
// class.
package oracle.bi.nanserver.svs.metadata.format;

public class Style
{
  public String style;
  public String className;
}
