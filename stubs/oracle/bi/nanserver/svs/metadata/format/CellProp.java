// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): the properties of a
// cell: alignment, background and wrapping.
package oracle.bi.nanserver.svs.metadata.format;

public class CellProp
{
  public HorizontalAlign hAlign;
  public VerticalAlign vAlign;
  public Color backgroundColor;
  public Boolean wrapText;

  public enum HorizontalAlign
  {
    LEFT, CENTER, RIGHT
  }

  public enum VerticalAlign
  {
    TOP, MIDDLE, BOTTOM
  }
}
