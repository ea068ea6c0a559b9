// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): a rank condition (top
// or bottom values).
package oracle.bi.nanserver.svs.model.expression;

public class RankExpression extends Expression
{
  public Operator op;

  public Operator getOp()
  {
    return op;
  }

  public enum Operator
  {
    TOP("is in top"), BOTTOM("is in bottom");

    private final String m_displayValue;

    private Operator(String displayValue)
    {
      m_displayValue = displayValue;
    }

    public String getLocDisplayValue()
    {
      return m_displayValue;
    }
  }
}
