/*
 * Builds EclipseLink expressions from a fresh ExpressionBuilder and checks their toString text,
 * with no session or database. != must become a single <> relation rather than NOT around an
 * equality, and ordering by the attribute userJobName must refer to the column USER_JOB_NAME.
 */
package oracle.xdo.servlet.scheduler.toplink;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.junit.Test;

/**
 * Plain expression building, no session or database.
 */
public class ToplinkExpressionUtilTest
{
  @Test
  public void notEqualNegatesTheComparison()
  {
    Expression e = ToplinkExpressionUtil.relationExpr(new ExpressionBuilder(), "userJobName", "!=", "a");
    String s = e.toString();
    assertTrue(s, s.contains("Relation operator [ <> ]"));
    assertFalse(s, s.contains("Function operator [NOT"));
  }

  @Test
  public void attributeSpellingSortsByColumnName()
  {
    Expression[] ord = ToplinkExpressionUtil.jobOrder(new ExpressionBuilder(), "userJobName", true);
    // Every returned ordering expression must use the column name, and none may use the attribute
    // name.
    for (Expression e : ord)
    {
      assertTrue(e.toString(), e.toString().contains("USER_JOB_NAME"));
      assertFalse(e.toString(), e.toString().contains("userJobName"));
    }
  }
}
