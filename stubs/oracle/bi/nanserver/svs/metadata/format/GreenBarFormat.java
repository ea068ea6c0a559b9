// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): the alternating-row
// (green bar) format of a table.
package oracle.bi.nanserver.svs.metadata.format;

public class GreenBarFormat
{
  public boolean enabled;
  public boolean repeat;
  public Color greenBar;
  public FormatSpec formatSpec;

  public boolean isEnabled()
  {
    return enabled;
  }

  public boolean isRepeat()
  {
    return repeat;
  }

  public Color getGreenBar()
  {
    return greenBar;
  }

  public FormatSpec getFormatSpec()
  {
    return formatSpec;
  }
}
