// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a font.
package oracle.bi.nanserver.svs.metadata.format;

public class Font
{
  public String family;
  public String size;
  public Color color;
  public FontStyle style;
  public FontEffects effects;

  public enum FontStyle
  {
    BOLD, ITALIC, BOLD_ITALIC
  }

  public enum FontEffects
  {
    UNDERLINE
  }
}
