// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a format rule: the
// condition and the format applied when it holds.
package oracle.bi.nanserver.svs.metadata.format;

import oracle.bi.nanserver.svs.model.expression.Expression;

public class FormatRule
{
  public Expression condition;
  public FormatSpec formatSpec;

  public Expression getCondition()
  {
    return condition;
  }

  public FormatSpec getFormatSpec()
  {
    return formatSpec;
  }
}
