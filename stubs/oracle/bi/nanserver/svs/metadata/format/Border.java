// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a border: where it is
// drawn, its style and color.
package oracle.bi.nanserver.svs.metadata.format;

public class Border
{
  public PositionString positionString;
  public PositionNumber positionNumber;
  public BorderStyle style;
  public Color color;

  public enum PositionString
  {
    DEFAULT, ALL, NONE
  }

  public static class PositionNumber
  {
    public int value;
  }

  public enum BorderStyle
  {
    DEFAULT, SINGLE, DOUBLE, THICK
  }
}
