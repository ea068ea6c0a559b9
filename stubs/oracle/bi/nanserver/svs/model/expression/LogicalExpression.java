// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): a logical combination
// of expressions.
package oracle.bi.nanserver.svs.model.expression;

import java.util.ArrayList;
import java.util.List;

public class LogicalExpression extends Expression
{
  public Operator op;
  public List<Expression> exprList = new ArrayList<Expression>();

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
    AND
  }
}
