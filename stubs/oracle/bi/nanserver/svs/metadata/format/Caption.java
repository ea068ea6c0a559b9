// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a caption: its text,
// kind and truncation.
package oracle.bi.nanserver.svs.metadata.format;

public class Caption
{
  public String displayName;
  public CaptionType type;
  public boolean truncate;
  public int truncateLength;

  public CaptionType getType()
  {
    return type;
  }

  public boolean isTruncate()
  {
    return truncate;
  }

  public int getTruncateLength()
  {
    return truncateLength;
  }

  public String getText()
  {
    return displayName;
  }

  public enum CaptionType
  {
    TEXT, HTML
  }
}
