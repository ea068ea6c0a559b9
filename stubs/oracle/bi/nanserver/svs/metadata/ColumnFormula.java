// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): a formula of a column and
// what it is used for.
package oracle.bi.nanserver.svs.metadata;

import oracle.bi.nanserver.svs.model.expression.Expression;

public class ColumnFormula
{
  public Expression expr;
  public FormulaUse formulaUse;

  public Expression getExpr()
  {
    return expr;
  }

  public FormulaUse getFormulaUse()
  {
    return formulaUse;
  }

  public enum FormulaUse
  {
    DISPLAY("display");

    private final String m_value;

    private FormulaUse(String value)
    {
      m_value = value;
    }

    public String getValue()
    {
      return m_value;
    }
  }
}
