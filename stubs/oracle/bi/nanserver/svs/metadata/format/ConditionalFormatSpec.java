// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a conditional format.
package oracle.bi.nanserver.svs.metadata.format;

public class ConditionalFormatSpec
{
  public FormatRule formatRule;

  public FormatRule getFormatRule()
  {
    return formatRule;
  }
}
