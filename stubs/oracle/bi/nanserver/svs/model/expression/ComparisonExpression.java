// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): a comparison: its
// operator and operands.
package oracle.bi.nanserver.svs.model.expression;

import java.util.ArrayList;
import java.util.List;

public class ComparisonExpression extends Expression
{
  public Operator op;
  public List<Expression> exprList = new ArrayList<Expression>();

  public ComparisonExpression(Operator op)
  {
    this.op = op;
  }

  public Operator getOp()
  {
    return op;
  }

  public List<Expression> getExprList()
  {
    return exprList;
  }

  public enum Operator
  {
    EQUAL("equal", "is equal to"), NOT_EQ("notEqual", "is not equal to"), LESS("less", "is less than"),
    GREATER("greater", "is greater than"), LESS_OR_EQ("lessOrEqual", "is less than or equal to"),
    GREATER_OR_EQ("greaterOrEqual", "is greater than or equal to"), BETWEEN("between", "is between"),
    NULL("null", "is null"), NOT_NULL("notNull", "is not null");

    private final String m_value;
    private final String m_displayValue;

    private Operator(String value, String displayValue)
    {
      m_value = value;
      m_displayValue = displayValue;
    }

    public String getValue()
    {
      return m_value;
    }

    public String getLocDisplayValue()
    {
      return m_displayValue;
    }
  }
}
