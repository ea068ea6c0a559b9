/*
 * Creates the formula and Groovy parsers; each call gives a new instance, since a parser keeps
 * per-parse state.
 */
package oracle.xdo.common.formula2;

/**
 * Creates the parsers of the formula layer: formulas and Groovy scripts.
 */
public class FPParserFactory
{
  public static FPParser createFormulaParser()
  {
    return new FPParser();
  }

  public static FPGroovyParser createGroovyParser()
  {
    return new FPGroovyParser();
  }
}
