// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a text format and its
// font.
package oracle.bi.nanserver.svs.metadata.format;

public class TextFormat extends DataFormat
{
  public Font font;
  public String textFormat;

  public Font getFont()
  {
    return font;
  }

  public String getTextFormat()
  {
    return textFormat;
  }
}
