// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a caption with its
// display format.
package oracle.bi.nanserver.svs.metadata.format;

public class CaptionDisplayFormat
{
  public Caption caption;
  public DisplayFormat displayFormat;

  public Caption getCaption()
  {
    return caption;
  }

  public DisplayFormat getDisplayFormat()
  {
    return displayFormat;
  }
}
