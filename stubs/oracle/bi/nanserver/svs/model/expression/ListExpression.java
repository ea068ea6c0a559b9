// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): a list comparison: an
// operator and its operands.
package oracle.bi.nanserver.svs.model.expression;

import java.util.ArrayList;
import java.util.List;

public class ListExpression extends Expression
{
  public Operator op;
  public List<Expression> exprList = new ArrayList<Expression>();

  public Operator getOp()
  {
    return op;
  }

  public void setOp(Operator op)
  {
    this.op = op;
  }

  public void addExpression(Expression expr)
  {
    exprList.add(expr);
  }

  public enum Operator
  {
    IN("is in"), LIKE("is like");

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
