/*
 * Tests the formula parser end to end: parse a source string, set its variables in getVariables
 * order, compute in a default context, and read the result as a string, boolean or long. The cases
 * cover precedence, built-in functions, null handling, parse and runtime errors, translated
 * messages and result-type validation.
 */
package oracle.xdo.common.formula2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import oracle.xdo.common.lang.MessageTranslator;

import org.junit.Test;

public class FPParserTest
{
  private final FPContext m_ctx = FPContextFactory.createDefaultContext(null, null);

  /**
   * Fails with the source as the message if parsing reported any error, then assigns the values to
   * variables by position; variables beyond the given values stay unset.
   */
  private FPData eval(String src, String... values)
  {
    FPParser parser = FPParserFactory.createFormulaParser();
    FPParsedFormula f = parser.parse(src);
    assertEquals(src, 0, parser.getParseErrors().length);
    for (int i = 0; i < values.length; i++)
      f.getVariables()[i].setValue(FPData.createFromString(values[i]));
    return f.computeValue(m_ctx);
  }

  private String str(String src, String... values)
  {
    return eval(src, values).getValueAsString();
  }

  private boolean bool(String src, String... values)
  {
    return eval(src, values).getValueAsBoolean();
  }

  @Test
  public void operatorsAndPrecedence()
  {
    assertEquals("7", str("1 + 2 * 3"));
    assertEquals("9", str("(1 + 2) * 3"));
    // -2 * 3 is -6 and 10 / 4 is 2.5, giving -3.5, so unary minus binds before * and division
    // keeps the fraction.
    assertEquals("-3.5", str("-2 * 3 + 10 / 4"));
    assertEquals("1", str("7 % 3"));
    // Subtraction groups from the left: (10 - 4) - 5 = 1, whereas 10 - (4 - 5) would give 11.
    assertEquals("1", str("10 - 4 - 5"));
    assertTrue(bool("1 + 2 = 3 and 2 * 2 >= 4"));
    assertTrue(bool("not 1 = 2 and 1 <> 2 && 1 != 2 and 3 == 3"));
    assertTrue(bool("false and true or true"));
    assertFalse(bool("false and (true or true)"));
    assertTrue(bool("!(2 > 3) and 2 <= 2 and 'abc' < 'abd'"));
    assertEquals("ab1", str("'a' + \"b\" + 1"));
    assertEquals("it's", str("'it''s'"));
    assertEquals(3L, eval("7 / 2").getValueAsLong());
    assertEquals("3.5", str("7 / 2"));
  }

  @Test
  public void functions()
  {
    // The four-element list has length 4, so the sum is 1 + 2 + 3.45 + 4 = 10.45.
    assertEquals("10.45", str("sum(1, 2, 3.45, length({1, 2, 4, 4}))"));
    // round(3.45) is 3, ceiling(3.223) is 4 and floor(6.5) is 6, so the total is 13.
    assertEquals("13", str("round(3.45) + ceiling(3.223) + floor(6.5)"));
    assertEquals("2.35", str("round(2.345, 2)"));
    assertEquals("-3", str("round(-2.5)"));
    assertEquals("a1.5", str("concat('a', null, 1.50)"));
    assertEquals("12middle343.45", str("concat(a, b, \"middle\", c) + 43.45", "1", "2", "3"));
    assertEquals("6", str("LENGTH(string(12.5) + 'ab')"));
    assertEquals("4", str("sum(X, null, {1, 2})", "1"));
  }

  @Test
  public void variables()
  {
    FPParsedFormula f = FPParserFactory.createFormulaParser().parse("SAL * 12 + COMM + SAL - G_1.BONUS");
    FPVariable[] vars = f.getVariables();
    // SAL appears twice but counts as one variable, so three names come back in order of first
    // use.
    assertEquals(3, vars.length);
    assertEquals("SAL", vars[0].getName());
    assertEquals("G_1.BONUS", vars[2].getName());
    vars[0].setValue(FPData.createFromString("1000"));
    vars[1].setValue(FPData.createFromString(" 500 "));
    vars[2].setValue(FPData.create(100));
    // 1000 * 12 + 500 + 1000 - 100 = 13400; the spaces around 500 are ignored when the value is
    // read as a number.
    assertEquals("13400", f.computeValue(m_ctx).getValueAsString());
    // a null value makes arithmetic and comparisons null, and a null filter is false
    vars[1].setValue(FPData.createFromString(null));
    assertTrue(f.computeValue(m_ctx).isNull());
    assertNull(f.computeValue(m_ctx).getValueAsString());
    // DEPTNO is null, so its comparison is null and the and is false; with or, SAL > 1500 alone
    // makes the result true.
    assertFalse(bool("DEPTNO = 10 and SAL > 1500", null, "2000"));
    assertTrue(bool("DEPTNO = 10 or SAL > 1500", null, "2000"));
    assertTrue(bool("DEPTNO = 10 and SAL > 1500", "10", "2000"));
    assertTrue(bool("ENAME = 'KING'", "KING"));
  }

  @Test
  public void errors()
  {
    FPParser parser = FPParserFactory.createFormulaParser();
    // Each source contains one fault: an unclosed bracket, a missing operand, an unclosed string,
    // an unknown function, too many arguments, two values with no operator, or a number with two
    // points.
    String[] bad = { "sum(1, 2, 3.45, length({1, 2, 4, 4})", "1 +", "'open", "nosuch(1)",
                     "round(1, 2, 3)", "1 2", "1.2.3" };
    for (String src : bad)
    {
      FPParsedFormula f = parser.parse(src);
      assertEquals(src, 1, parser.getParseErrors().length);
      Vector errors = new Vector();
      assertFalse(f.validate(m_ctx, 2, errors));
      assertEquals(1, errors.size());
      try
      {
        f.computeValue(m_ctx);
        fail(src);
      }
      catch (IllegalStateException expected)
      {
      }
    }
    // These parse without errors but fail when computed: text times a number, a boolean plus a
    // number, and division by zero.
    for (String src : new String[] { "'abc' * 2", "true + 1", "1 / (2 - 2)" })
    {
      try
      {
        eval(src);
        fail(src);
      }
      catch (RuntimeException expected)
      {
      }
    }
    // Installs a translator that rewrites only FP_ERR_FUNCTION. The setter is static, so the
    // finally block resets it to null to give later tests the default messages.
    FPErrorMsgToken.setTranslatedMessage(new MessageTranslator()
      {
        public String getString(String key, String text)
        {
          return key.equals("FP_ERR_FUNCTION") ? "Fonction inconnue {0}" : text;
        }
      });
    try
    {
      parser.parse("nosuch(1)");
      assertEquals("Fonction inconnue nosuch", parser.getParseErrors()[0]);
    }
    finally
    {
      FPErrorMsgToken.setTranslatedMessage(null);
    }
  }

  @Test
  public void validateChecksResultType()
  {
    FPParser parser = FPParserFactory.createFormulaParser();
    Vector errors = new Vector();
    // Flag 1 accepts a numeric result, 2 a string and 4 a boolean; errors collects one message for
    // each failed check, three in total.
    assertTrue(parser.parse("round(3.45) + 1").validate(m_ctx, 1, errors));
    assertTrue(parser.parse("concat('a', 1)").validate(m_ctx, 2, errors));
    assertTrue(parser.parse("1 < 2").validate(m_ctx, 4, errors));
    assertEquals(0, errors.size());
    assertFalse(parser.parse("concat('a', 1) + string(43.45)").validate(m_ctx, 1, errors));
    assertFalse(parser.parse("1 < 2").validate(m_ctx, 8, errors));
    assertFalse(parser.parse("'x' - 1").validate(m_ctx, 2, errors));
    assertEquals(3, errors.size());
  }
}
