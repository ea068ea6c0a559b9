// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a custom format mask.
package oracle.bi.nanserver.svs.metadata.format;

public class CustomFormat extends DataFormat
{
  public String customFormat;

  public String getCustomFormat()
  {
    return customFormat;
  }
}
