// Stand-in for the interactive engine's function library (oracle.xdo.template.online.dms.formula
// .function.FunctionLibrary): describes the functions of Token.TYPE (aggregations SUM, COUNT, AVG,
// MIN, MAX; ABS and ROUND on numbers; UPPER, LOWER and CONCAT on text) and the arithmetic operators.
package oracle.xdo.template.online.dms.formula.function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.xdo.template.online.dms.formula.Token;

public class FunctionLibrary
{
  public enum Category { AGGREGATION, MATH, TEXT }

  public enum ResultType { NUMBER, STRING }

  private static final List<String> OPERATORS = Arrays.asList("+", "-", "*", "/");
  private static final String[] OPERATOR_NAMES = { "PLUS", "MINUS", "MULTIPLY", "DIVIDE" };

  /** Locale and time zone do not change what the functions are. */
  public FunctionLibrary(Locale locale, TimeZone timeZone)
  {
  }

  public List<String> getAvailableFunctionNames()
  {
    List<String> names = new ArrayList<String>();
    for (Token.TYPE t : Token.TYPE.values())
      names.add(t.name());
    return names;
  }

  public String tokenTypeToFunctorName(Token.TYPE type)
  {
    return type.name().toLowerCase();
  }

  public Category getFunctionCategory(String name)
  {
    Token.TYPE t = Token.TYPE.valueOf(name);
    return t.ordinal() <= Token.TYPE.MAX.ordinal() ? Category.AGGREGATION
      : t == Token.TYPE.ABS || t == Token.TYPE.ROUND ? Category.MATH : Category.TEXT;
  }

  public ResultType getFunctionResultType(String name)
  {
    return getFunctionCategory(name) == Category.TEXT ? ResultType.STRING : ResultType.NUMBER;
  }

  public boolean isAggregation(String name)
  {
    return getFunctionCategory(name) == Category.AGGREGATION;
  }

  public static List<String> getOperatorSymbols()
  {
    return OPERATORS;
  }

  public String getOperatorName(String symbol)
  {
    return OPERATOR_NAMES[OPERATORS.indexOf(symbol)];
  }

  public ResultType operatorSymbolToResultType(String symbol)
  {
    if (!OPERATORS.contains(symbol))
      throw new IllegalArgumentException("Unknown operator " + symbol);
    return ResultType.NUMBER;
  }
}
