// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): the operator of a
// prompt.
package oracle.bi.nanserver.svs.metadata.prompt;

import oracle.bi.nanserver.svs.model.expression.ComparisonExpression;
import oracle.bi.nanserver.svs.model.expression.Expression;

public class PromptOperatorDefn
{
  public Operator operator;

  public Operator getOperator()
  {
    return operator;
  }

  public enum Operator
  {
    EQUAL(ComparisonExpression.Operator.EQUAL), NOT_EQUAL(ComparisonExpression.Operator.NOT_EQ),
    LESS(ComparisonExpression.Operator.LESS), GREATER(ComparisonExpression.Operator.GREATER),
    LESS_OR_EQUAL(ComparisonExpression.Operator.LESS_OR_EQ),
    GREATER_OR_EQUAL(ComparisonExpression.Operator.GREATER_OR_EQ),
    BETWEEN(ComparisonExpression.Operator.BETWEEN);

    private final ComparisonExpression.Operator m_op;

    private Operator(ComparisonExpression.Operator op)
    {
      m_op = op;
    }

    /** The comparison this prompt operator stands for. */
    public Expression getExprByOperator()
    {
      return new ComparisonExpression(m_op);
    }
  }
}
