// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a display format: a
// format and its conditional formats.
package oracle.bi.nanserver.svs.metadata.format;

import java.util.List;

public class DisplayFormat
{
  public FormatSpec formatSpec;
  public List<ConditionalFormatSpec> conditionalFormatSpecs;

  public FormatSpec getFormatSpec()
  {
    return formatSpec;
  }

  public List<ConditionalFormatSpec> getConditionalFormatSpecs()
  {
    return conditionalFormatSpecs;
  }
}
