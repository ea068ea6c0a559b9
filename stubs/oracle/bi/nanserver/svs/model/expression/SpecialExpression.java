// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): a special condition
// of a prompt.
package oracle.bi.nanserver.svs.model.expression;

public class SpecialExpression extends Expression
{
  public Operator op;

  public Operator getOp()
  {
    return op;
  }

  public enum Operator
  {
    PROMPTED("is prompted");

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
